package linx.lib.util.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Diálogo para seleção da data
 *
 */

public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	private DatePickerListener listener;

	/**
	 * This is per instance, so each fragment notifies its listener at most once.
	 */
	boolean dateChanged;

	public interface DatePickerListener {
		void onDateChange(Date date);
	}

	public static DatePickerFragment newInstance(Date date) {
		Bundle args = new Bundle();
		// A null date throws NullPointerException here.
		args.putLong("date", date.getTime());
		DatePickerFragment frag = new DatePickerFragment();
		frag.setArguments(args);
		return frag;
	}

	public void setDatePickerListener(DatePickerListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		GregorianCalendar cal = new GregorianCalendar();
		// If the arguments have no "date", the current date is used.
		cal.setTimeInMillis(getArguments().getLong("date", new Date().getTime()));
		// Calendar.MONTH is zero-based, the same as DatePickerDialog, so no offset is needed.
		return new DatePickerDialog(getActivity(), this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Notifica o listener apenas na primeira vez que a data é definida
		if (dateChanged)
			return;
		// The resulting Date is at midnight in the default time zone.
		Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
		Date date = cal.getTime();
		// The listener is held only in a field, not in the arguments, so it is null after the
		// fragment is recreated unless setDatePickerListener is called again.
		if (listener != null)
			listener.onDateChange(date);
		dateChanged = true;
	}

}
