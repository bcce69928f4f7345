// Stand-in for Kotlin's class reference: the Java class it stands for.
package runtime;

import reflect.ClassType;

public final class ClassReference implements ClassType {
    public final Class javaClass;

    public ClassReference(Class javaClass) {
        this.javaClass = javaClass;
    }

    public Class getJavaClass() {
        return javaClass;
    }
}
