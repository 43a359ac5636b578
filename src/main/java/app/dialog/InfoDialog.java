/*
 * A one-button message dialog on the shared dialog_message layout. It hides the title and the
 * negative button, shows the icon and message, and closes on OK. Set the message before the first
 * show, because onCreate reads it only once.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinex.R;

/** A message with an OK button: the answer of a request that went through. */
public class InfoDialog extends Dialog {
    Context context;
    Activity activity;
    String message = "";
    /**
     * NoticeDialog replaces this value in its constructor to change the icon. It is read in
     * onCreate, so a change after the dialog is created does not affect it.
     */
    int icon = R.drawable.ic_dialog_info;

    public InfoDialog(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) findViewById(R.id.dialogIcon)).setImageResource(icon);
        findViewById(R.id.dialogTitle).setVisibility(View.GONE);
        findViewById(R.id.negativeBtn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dialogMessage)).setText(message);
        Button okButton = findViewById(R.id.positiveBtn);
        okButton.setOnClickListener(v -> dismiss());
    }
}
