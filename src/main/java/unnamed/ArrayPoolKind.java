/*
 * Describes one of two primitive array kinds through an int code: 0 means byte arrays and any
 * other value means int arrays. Each method switches on that code to give the element size in
 * bytes, the length of a passed array, or a pool name.
 */
package unnamed;

public final class ArrayPoolKind {
    public final int type;

    public ArrayPoolKind(int type) {
        this.type = type;
    }

    public final int elementSize() {
        switch (this.type) {
            case 0:
                return Byte.BYTES;
            default:
                return Integer.BYTES;
        }
    }

    /**
     * obj is cast to the array type that matches type, so passing the other kind of array throws
     * ClassCastException.
     */
    public final int length(Object obj) {
        switch (this.type) {
            case 0:
                return ((byte[]) obj).length;
            default:
                return ((int[]) obj).length;
        }
    }

    public final String poolName() {
        switch (this.type) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }
}
