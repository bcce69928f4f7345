// Stand-in for the consent SDK's form component builder.
package consentcore;

public final class FormComponentBuilder {
    public LazyProvider formFactory;

    public FormComponentBuilder withForm(FormConfig form) {
        return this;
    }

    public FormComponentBuilder build() {
        formFactory = new LazyProvider(new ConsentFormLoader());
        return this;
    }
}
