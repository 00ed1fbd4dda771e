package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. The app's mapper brings in br.linx.dmscore's mapper and the
 * base adapters' mapper as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.example.hondamobile.DataBinderMapperImpl());
    }
}
