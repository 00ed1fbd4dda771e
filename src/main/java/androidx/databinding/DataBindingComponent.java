package androidx.databinding;

/**
 * Every @BindingAdapter of the project is static, so the component declares no getter.
 */
public interface DataBindingComponent {
}
