/*
 * Shows a bottom sheet whose view binding lives from onCreateView to onDestroyView. Its close
 * button dismisses the sheet, and the binding is cleared afterwards so the destroyed view is not
 * held.
 */
package app.exchange

import app.databinding.ExchangeSheetBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ExchangeBottomSheet : BottomSheetDialogFragment() {

    companion object

    private var binding: ExchangeSheetBinding? = null
    /**
     * This gives non-null access to binding and throws a NullPointerException if used before
     * onCreateView or after onDestroyView.
     */
    private val Binding @JvmName("requireBinding") get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExchangeSheetBinding.inflate(layoutInflater)
        Binding.closeButton.setOnClickListener { onCloseClicked(it) }
        return Binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

}
