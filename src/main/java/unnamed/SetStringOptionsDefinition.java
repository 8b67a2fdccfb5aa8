/*
 * Describes the SetStringOptions record for reflection-free access: a static ClassDefinition lists
 * its two fields, and the get and set methods read and write a field by its index.
 */
package unnamed;

import expo.modules.clipboard.SetStringOptions;
import expo.modules.clipboard.StringFormat;
import expo.modules.kotlin.records.Field;

import kotlin.collections.MapsKt;

public final class SetStringOptionsDefinition implements DefinitionProvider {
    public static final ClassDefinition DEFINITION;

    static {
        SetStringOptionsDefinition provi = new SetStringOptionsDefinition();
        FieldDescriptor[] fields = new FieldDescriptor[2];
        // Index 0 is inputFormat, typed as the StringFormat enum; each descriptor gets the
        // provider so that values can be read and written through it.
        fields[0] = new FieldDescriptor("inputFormat", Visibility.PUBLIC, new ElementAnnotation[]{new ElementAnnotation(20, Field.class, MapsKt.emptyMap())}, FieldTypes.enumType(StringFormat.class, false, null), 0, provi);
        // Index 1 is isSensitive, a boolean; these indices must match the branches in
        // getFieldValue and setFieldValue.
        fields[1] = new FieldDescriptor("isSensitive", Visibility.PUBLIC, new ElementAnnotation[]{new ElementAnnotation(20, Field.class, MapsKt.emptyMap())}, FieldTypes.booleanType, 1, provi);
        DEFINITION = new ClassDefinition(SetStringOptions.class, new ElementAnnotation[]{new ElementAnnotation(20, RecordMarker.class, MapsKt.emptyMap())}, fields, EmptyRules.EMPTY);
    }

    @Override
    public final Object getFieldValue(int i, Object obj) {
        // An index other than 0 or 1 is reported with the index as text, and null is returned.
        if (i != 0) {
            if (i != 1) {
                ErrorReporter.report(String.valueOf(i));
                return null;
            }
            // The boolean is boxed, because the result is returned as an Object.
            return Boolean.valueOf(((SetStringOptions) obj).isSensitive());
        }
        return ((SetStringOptions) obj).getInputFormat();
    }

    @Override
    public final void setFieldValue(int i, Object obj, Object obj2) {
        if (i != 0) {
            if (i != 1) {
                // An unknown index is reported, and the object is left unchanged.
                ErrorReporter.report(String.valueOf(i));
                return;
            }
            SetStringOptions setStringOptions = (SetStringOptions) obj;
            // A null obj2 throws a NullPointerException on unboxing, and a value that is not a
            // Boolean throws a ClassCastException.
            setStringOptions.setSensitive(((Boolean) obj2).booleanValue());
            return;
        }
        SetStringOptions setStringOptions2 = (SetStringOptions) obj;
        setStringOptions2.setInputFormat((StringFormat) obj2);
    }
}
