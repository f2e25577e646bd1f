// Stand-in for an item's meta: name, lore, enchantments, flags, persistent data and a skull's profile.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.destroystokyo.paper.profile.PlayerProfile;
import net.kyori.adventure.text.Component;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class HostMeta implements SkullMeta {
    private Component displayName;
    private List<Component> lore;
    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private HostData data = new HostData();
    private PlayerProfile profile;

    @Override
    public Component displayName() { return displayName; }
    @Override
    public void displayName(Component displayName) { this.displayName = displayName; }
    @Override
    public List<Component> lore() { return lore; }
    @Override
    public void lore(List<? extends Component> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // ignoreLevelRestriction is not checked; Paper adds nothing and returns false for a level
        // outside the enchantment's range unless it is true.
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    @Override
    public boolean hasEnchant(Enchantment enchantment) { return enchants.containsKey(enchantment); }
    @Override
    public void addItemFlags(ItemFlag... flags) { Collections.addAll(this.flags, flags); }
    @Override
    public PersistentDataContainer getPersistentDataContainer() { return data; }
    @Override
    public PlayerProfile getPlayerProfile() { return profile; }
    @Override
    public void setPlayerProfile(PlayerProfile profile) { this.profile = profile; }

    @Override
    public HostMeta clone() {
        try {
            HostMeta copy = (HostMeta) super.clone();
            copy.enchants = new HashMap<>(enchants);
            copy.flags = EnumSet.copyOf(flags);
            copy.data = new HostData(data);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
