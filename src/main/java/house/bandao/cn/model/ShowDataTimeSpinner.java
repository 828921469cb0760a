/*
 * Date picker for a text field: building it shows a dialog with three wheels (layout
 * datatimepicker: year, month, day) set to the field's date, or today when the field holds none,
 * and 确定 writes the chosen date into the field as yyyy-MM-dd. The day wheel follows the length of
 * the chosen month.
 */
package house.bandao.cn.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import house.bandao.cn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ShowDataTimeSpinner {
    private static final int START_YEAR = 1970;
    private static final int END_YEAR = 2100;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;

    public ShowDataTimeSpinner(Activity activity, final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            calendar.setTime(format.parse(editText.getText().toString()));
        } catch (ParseException e) {
            // 没有日期时从今天开始
        }
        int year = Math.max(START_YEAR, Math.min(END_YEAR, calendar.get(Calendar.YEAR)));

        View view = activity.getLayoutInflater().inflate(R.layout.datatimepicker, null);
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);

        wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, "%d年"));
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12, "%d月"));
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        OnWheelChangedListener monthListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(monthListener);
        wvMonth.addChangingListener(monthListener);

        new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择日期").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editText.setText(String.format(Locale.CHINA, "%04d-%02d-%02d",
                                START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1,
                                wvDay.getCurrentItem() + 1));
                    }
                }).setNegativeButton("取消", null).show();
    }

    // The day wheel holds as many days as the chosen month of the chosen year has.
    private void updateDays() {
        Calendar month = new GregorianCalendar(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        wvDay.setAdapter(new NumericWheelAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "%d日"));
    }

    // Wheel items for the numbers min..max, each shown through the given format.
    private static class NumericWheelAdapter implements WheelAdapter {
        private final int min;
        private final int max;
        private final String format;

        NumericWheelAdapter(int min, int max, String format) {
            this.min = min;
            this.max = max;
            this.format = format;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            if (index < 0 || index >= getItemsCount()) {
                return null;
            }
            return String.format(Locale.CHINA, format, min + index);
        }

        @Override
        public int getMaximumLength() {
            return String.format(Locale.CHINA, format, max).length();
        }
    }
}
