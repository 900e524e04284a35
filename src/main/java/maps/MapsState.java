package maps;

import java.util.HashMap;

public final class MapsState {
    public static final HashMap REGISTRY = new HashMap();
}
