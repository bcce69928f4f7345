// Stand-in for the Mobile Ads SDK's initialization listener.
package initialization;

public interface InitListener {
}
