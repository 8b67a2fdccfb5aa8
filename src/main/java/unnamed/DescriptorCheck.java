package unnamed;

/** A rule a function must meet; render gives null when it does, else the description. */
public interface DescriptorCheck {
    boolean isApplicable(FunctionSignature function);

    String render(FunctionSignature function);

    String getDescription();
}
