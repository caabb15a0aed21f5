package androidx.databinding;

/**
 * What the data-binding compiler writes for the app: the mapper DataBindingUtil loads, merging the
 * app's own mapper (which adds the base adapters' mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private: DataBindingUtil, in the same package, constructs this mapper.
   */
  DataBinderMapperImpl() {
    addMapper(new com.lorsatro.android.ixtanex.DataBinderMapperImpl());
  }
}
