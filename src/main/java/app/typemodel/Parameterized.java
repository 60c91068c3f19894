package app.typemodel;

import java.util.ArrayList;

public interface Parameterized extends Element
{
    /**
     * Returns a raw ArrayList, so elements keep their index order and callers must cast each one.
     */
    ArrayList getTypeParameters();
}
