package androidx.databinding;

/** Binding glue that the Android Gradle plugin generates: DataBindingUtil finds the app's mapper through it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.solraria.kaas.fcs.app.DataBinderMapperImpl());
  }
}
