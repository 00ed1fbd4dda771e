package linx.lib.util.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * The hosting activity must implement TimePickerFragmentListener, or the cast in onCreateDialog
 * throws ClassCastException.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	TimePickerFragmentListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default time in the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        listener = (TimePickerFragmentListener) getActivity();

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute, true);
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    	// The result is delivered as "HH:mm", so 9 h 5 min is written as "09:05".
    	String time = String.format(Locale.ROOT, "%02d:%02d", hourOfDay, minute);

		if (listener != null)
			listener.retornaHora(time);
    }

    public interface TimePickerFragmentListener {
    	public void retornaHora(String hora);
    }
}
