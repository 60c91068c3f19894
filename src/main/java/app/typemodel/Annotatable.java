package app.typemodel;

import java.util.Collection;
import names.TypeName;
import types.ResolvedType;

public interface Annotatable extends Element
{
    ResolvedType resolveType(TypeName name);
    /**
     * Returns a raw Collection, so the element type is unchecked and callers must cast each
     * element.
     */
    Collection getAnnotations();
}
