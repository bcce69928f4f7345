// Stand-in for a Play services runtime part that the build placed in this package: a handler
// source.
package app.di.factory;

public interface HandlerSource {
}
