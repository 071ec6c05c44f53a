// Stand-in for RxHttp's ParameterizedTypeImpl (RxHttp by liujingxing, not served): builds a generic type such
// as Result<List<T>> at run time for the parsers.
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> rawType;
    private final Type[] typeArguments;

    private ParameterizedTypeImpl(Class<?> rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    public static ParameterizedTypeImpl get(Class<?> rawType, Type... typeArguments) {
        return new ParameterizedTypeImpl(rawType, typeArguments);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        return rawType.equals(other.getRawType()) && other.getOwnerType() == null
                && Arrays.equals(typeArguments, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return rawType.hashCode() ^ Arrays.hashCode(typeArguments);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(rawType.getName()).append('<');
        for (int i = 0; i < typeArguments.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(typeArguments[i].getTypeName());
        }
        return sb.append('>').toString();
    }
}
