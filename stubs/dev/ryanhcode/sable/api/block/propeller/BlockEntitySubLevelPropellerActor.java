// Stand-in for Sable's propeller actor interface.
package dev.ryanhcode.sable.api.block.propeller;

public interface BlockEntitySubLevelPropellerActor {
    BlockEntityPropeller getPropeller();
}
