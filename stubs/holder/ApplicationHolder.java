// Stand-in for the Play services component runtime's application holder.
package holder;

public final class ApplicationHolder {
    public Object application;
}
