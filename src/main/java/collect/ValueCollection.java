package collect;

import java.util.Collection;

/** The values of one key. */
public interface ValueCollection extends Collection<String> {
}
