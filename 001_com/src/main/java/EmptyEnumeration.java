import java.util.Enumeration;
import java.util.NoSuchElementException;

// mechanism to return an empty enumeration saves us from returning
// null or creating an empty enumeration

public class EmptyEnumeration implements Enumeration {
    /**
     * One shared instance is enough, as it holds no state.
     */
    private static final EmptyEnumeration instance =
            new EmptyEnumeration();

    private EmptyEnumeration() {}

    public static EmptyEnumeration getInstance() {
        return instance;
    }

    public boolean hasMoreElements() {
        return false;
    }

    public Object nextElement() {
        // Always throws, as there is never an element.
        throw new NoSuchElementException();
    }
}
