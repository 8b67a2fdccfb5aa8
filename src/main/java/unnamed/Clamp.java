package unnamed;

public final class Clamp {
    public final int mode;

    public Clamp(int mode) {
        this.mode = mode;
    }

    /**
     * Only mode 0 changes the value. For example, with limit 11, start 5 and span 5, the value 3
     * becomes 0.
     */
    public final int clamp(int value, int limit, int start, int span) {
        switch(this.mode) {
            case 0:
                // a positive value drops to zero once the limit exceeds start plus span
                if (limit > start + span && value > 0) {
                    value = 0;
                }

                return value;
            default:
                return value;
        }
    }
}
