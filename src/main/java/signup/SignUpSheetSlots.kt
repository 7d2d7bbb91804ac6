package signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The fixed slot contents of the sign-up sheet: the two field placeholders and the submit
 * button's label.
 */
object SignUpSheetSlots {

    /**
     * These are returned as composable lambdas so they can be passed straight into the sheet's
     * slot parameters.
     */
    fun emailPlaceholder(): @Composable () -> Unit = { Text(text = "メールアドレス") }

    fun passwordPlaceholder(): @Composable () -> Unit = { Text(text = "パスワード") }

    /**
     * The label is fixed text rather than a string resource, so it does not change with the
     * locale.
     */
    fun submitButtonContent(): @Composable RowScope.() -> Unit = { Text(text = "登録する", color = Color.White) }
}
