// Stand-in for the consent SDK's form description.
package consentcore;

public final class FormConfig {
}
