// Stand-in for Kotlin's class reference: the Java class it stands for.
package runtime;

import reflect.ClassType;

public final class ClassReference implements ClassType {
    public Class javaClass;

    public Class getJavaClass() {
        return javaClass;
    }
}
