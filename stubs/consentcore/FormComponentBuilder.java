// Stand-in for the consent SDK's form component builder.
package consentcore;

public final class FormComponentBuilder {
    public FormConfig form;
    public LazyProvider formFactory;

    public FormComponentBuilder withForm(FormConfig form) {
        this.form = form;
        return this;
    }

    public FormComponentBuilder build() {
        formFactory = new LazyProvider(new ConsentFormLoader());
        return this;
    }
}
