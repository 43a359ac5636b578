/*
 * A two-button dialog on the dialog_message layout with its icon hidden. Callers set the title,
 * the message, and the text and click listener of each button before the dialog is first shown.
 * onCreate copies those fields into the views only once, so later setter calls do not update a
 * dialog already on screen.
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
import android.widget.TextView;

import com.lorvinex.R;

/** A question with a yes and a no button. */
public class ConfirmDialog extends Dialog {
    Context context;
    Activity activity;
    String title, message;
    String positiveText, negativeText;
    View.OnClickListener positiveAction, negativeAction;

    public ConfirmDialog(Context context, String message, Activity activity) {
        super(context);
        this.context = context;
        this.message = message;
        this.activity = activity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setPositiveAction(String text, View.OnClickListener action) {
        positiveText = text;
        positiveAction = action;
    }

    public void setNegativeAction(String text, View.OnClickListener action) {
        negativeText = text;
        negativeAction = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.dialogIcon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) findViewById(R.id.dialogMessage)).setText(message);
        Button positiveButton = findViewById(R.id.positiveBtn);
        positiveButton.setText(positiveText);
        // The listeners receive only the button click. They must call dismiss() themselves if the
        // dialog should close.
        positiveButton.setOnClickListener(positiveAction);
        Button negativeButton = findViewById(R.id.negativeBtn);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(negativeAction);
    }
}
