package app.dialog;

import android.app.Activity;
import android.content.Context;

import com.lorvinex.R;

/** A message with an OK button: a refused request or a warning. */
public class NoticeDialog extends InfoDialog {

    public NoticeDialog(Context context, Activity activity) {
        super(context, activity);
        icon = R.drawable.ic_dialog_notice;
    }
}
