/*
 * Date picker screen that returns a chosen date to its caller. It opens on the date passed as day,
 * month and year extras, with month counted from 1, and it blocks future dates. Confirming returns
 * the date under "Date" as day/month/year with RESULT_OK. When attached to a window, its width is
 * set to 85 percent of the screen width.
 */
package com.lorvinex.activity;

import app.core.DebugLog;

import com.lorvinex.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.DecimalFormat;

public class CalendarActivity extends androidx.appcompat.app.AppCompatActivity {
   DatePicker datePicker;
   Context context;
   Button confirmButton;
   int selectedYear = 0;
   int selectedDay = 0;
   int selectedMonth = 0;

   /**
    * Multiplying before dividing keeps integer precision, so a 1080-pixel screen at 85 gives 918.
    */
   private void setDialogWidthPercent(int percent) {
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int widthPixels = metrics.widthPixels;
      WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
      attributes.width = widthPixels * percent / 100;
      this.getWindow().setAttributes(attributes);
   }

   protected void setupDatePicker() {
      Intent intent = this.getIntent();
      this.selectedDay = intent.getIntExtra("day", 0);
      this.selectedMonth = intent.getIntExtra("month", 0);
      this.selectedYear = intent.getIntExtra("year", 0);
      this.datePicker = (DatePicker)this.findViewById(R.id.datePicker);
      this.datePicker.setMaxDate(System.currentTimeMillis());
      // All three extras must be positive; otherwise the picker keeps its default date. DatePicker
      // counts months from 0, hence the minus 1.
      if (this.selectedDay > 0 && this.selectedMonth > 0 && this.selectedYear > 0) {
         this.datePicker.updateDate(this.selectedYear, this.selectedMonth - 1, this.selectedDay);
      }

      this.confirmButton = (Button)this.findViewById(R.id.btn_ok);
      this.confirmButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The "00" pattern pads day and month to two digits, so 3 and 7 become "03" and "07".
            // Four-digit years pass through unchanged. The returned month is counted from 1 again.
            DecimalFormat twoDigits = new DecimalFormat("00");
            CalendarActivity.this.selectedDay = CalendarActivity.this.datePicker.getDayOfMonth();
            CalendarActivity.this.selectedMonth = CalendarActivity.this.datePicker.getMonth() + 1;
            CalendarActivity.this.selectedYear = CalendarActivity.this.datePicker.getYear();
            Intent result = new Intent();
            result.putExtra("Date", twoDigits.format((double)CalendarActivity.this.selectedDay) + "/" + twoDigits.format((double)CalendarActivity.this.selectedMonth) + "/" + twoDigits.format((double)CalendarActivity.this.selectedYear));
            DebugLog.info("Date", CalendarActivity.this.selectedDay + "/" + CalendarActivity.this.selectedMonth + "/" + CalendarActivity.this.selectedYear);
            CalendarActivity.this.setResult(RESULT_OK, result);
            CalendarActivity.this.finish();
         }
      });
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.setDialogWidthPercent(85);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_calendar);
      this.context = this;
      this.setupDatePicker();
   }
}
