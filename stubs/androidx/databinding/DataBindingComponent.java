/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by the registry here): the
 * component type that data-binding classes take (app.databinding.ComposeFragmentBinding). Data
 * binding generates its members per app; this build has none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
