/*
 * Shows a date picker preloaded with a date passed in the arguments, tracks the user's changes in
 * a Calendar, and reports the chosen date through a callback only when Ok is pressed. Cancel
 * closes the dialog without calling it.
 */
package br.linx.dmscore.views

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

class DMSDatePickerFragment : DialogFragment() {
    companion object {
        const val KEY_DATE = "date"
        const val KEY_LISTENER = "listener"

        /**
         * The date goes into the arguments bundle, so it is still there when the system recreates
         * the fragment.
         */
        fun newInstance(date: Date): DMSDatePickerFragment {
            val args = Bundle().apply {
                putSerializable(KEY_DATE, date)
            }
            return DMSDatePickerFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var date: Calendar
    /**
     * This is a plain field, not an argument, so a recreated instance starts with it null until
     * the caller sets it again. It is also cleared in onDestroyView.
     */
    var onDateSelected: ((Date) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        date = Calendar.getInstance()
        // Falls back to the current date if the argument is missing or is not a Date.
        date.time = arguments?.getSerializable(KEY_DATE) as? Date ?: Date()

        val builder = AlertDialog.Builder(activity)
        val datePicker = DatePicker(activity)
        // Each change in the picker is written into date, so the Ok handler reads the latest
        // selection.
        datePicker.init(
            date.get(Calendar.YEAR), date.get(
                Calendar.MONTH
            ), date.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, dayOfMonth ->
            date.set(
                year,
                month,
                dayOfMonth
            )
        }

        return builder
            .setView(datePicker)
            .setTitle("Selecionar Data")
            .setPositiveButton(
                "Ok"
            ) { _, _ -> onDateSelected?.invoke(date.time) }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDateSelected = null
    }
}
