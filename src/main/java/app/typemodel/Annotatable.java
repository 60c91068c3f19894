/*
 * Describes a Kotlin-reflection Java element that carries annotations.
 */
package app.typemodel;

import java.util.Collection;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public interface Annotatable extends JavaElement
{
    /**
     * Returns the annotation matching the given fully qualified name.
     */
    JavaAnnotation resolveType(FqName name);
    Collection getAnnotations();
}
