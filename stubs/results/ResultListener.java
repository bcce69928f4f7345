// Stand-in for the Mobile Ads SDK's media content interface.
package results;

public interface ResultListener {
}
