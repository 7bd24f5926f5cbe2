package androidx.databinding;

/** The app's data-binding component: the app declares no instance binding adapters. */
public interface DataBindingComponent {
}
