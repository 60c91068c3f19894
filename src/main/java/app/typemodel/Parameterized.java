/*
 * Describes a Java element exposing its type parameters as a raw list.
 */
package app.typemodel;

import java.util.ArrayList;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;

public interface Parameterized extends JavaElement
{
    ArrayList getTypeParameters();
}
