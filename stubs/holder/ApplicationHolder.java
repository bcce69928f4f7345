// Stand-in for the Play services component runtime's application holder.
package holder;

public final class ApplicationHolder {
    public final Object application;

    public ApplicationHolder(Object application) {
        this.application = application;
    }
}
