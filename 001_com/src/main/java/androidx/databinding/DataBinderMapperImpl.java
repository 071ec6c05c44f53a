package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads, as the data-binding compiler writes it for the app:
 * the app module's mapper, which brings in its dependencies' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renvenix.x431.diag.DataBinderMapperImpl());
    }
}
