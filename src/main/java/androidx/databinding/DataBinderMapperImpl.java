/*
 * A merged binding mapper whose constructor registers the app's generated mapper, so binding
 * lookups are answered by it.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name: the app's own mapper, which
 * brings in its dependencies (the adapters' and the image-crop module's mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new tw.com.prinevia.bikonnect2.DataBinderMapperImpl());
  }
}
