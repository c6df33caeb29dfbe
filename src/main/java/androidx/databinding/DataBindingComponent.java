package androidx.databinding;

/** Binding glue that the Android Gradle plugin generates: the app's layouts use no instance binding adapters. */
public interface DataBindingComponent {
}
