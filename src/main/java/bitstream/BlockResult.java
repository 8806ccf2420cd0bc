package bitstream;

/**
 * The end of one pass in a character set: the block read so far, if any, and whether it finished.
 */
public final class BlockResult {
    public final ShallowDecoder decoded;
    public final boolean finished;

    public BlockResult(ShallowDecoder decoded, boolean finished) {
        this.decoded = decoded;
        this.finished = finished;
    }
}
