// Stand-in for Paper's org.bukkit.event.block.BlockIgniteEvent (a shorter constructor).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockIgniteEvent extends BlockEvent implements Cancellable {
    public BlockIgniteEvent(Block block) {
        super(block);
    }
}
