/*
 * Builds each vanilla entity type when the class loads and registers it by id in Forge's entity
 * registry, where the tag check and toString look it up; types made through Builder are built
 * without being registered.
 */
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): a kind of entity, its size and how to make one. */
public class EntityType<T extends Entity> {
    public static final EntityType<Pig> f_20510_ = vanilla("pig", Pig::new, 0.9F, 0.9F);
    private static final EntityType<Cow> COW = vanilla("cow", Cow::new, 0.9F, 1.4F);
    private static final EntityType<Sheep> SHEEP = vanilla("sheep", Sheep::new, 0.9F, 1.3F);
    private static final EntityType<Goat> GOAT = vanilla("goat", Goat::new, 0.9F, 1.3F);
    public static final EntityType<Bee> f_20550_ = vanilla("bee", Bee::new, 0.7F, 0.6F);
    public static final EntityType<AbstractFish> f_20556_ = vanilla("cod", EntityType::fish, 0.5F, 0.3F);
    public static final EntityType<AbstractFish> f_20519_ = vanilla("salmon", EntityType::fish, 0.7F, 0.4F);
    public static final EntityType<AbstractFish> f_20516_ = vanilla("pufferfish", EntityType::fish, 0.7F, 0.7F);
    public static final EntityType<AbstractFish> f_20489_ = vanilla("tropical_fish", EntityType::fish, 0.5F, 0.4F);
    private static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, 0.25F, 0.25F);
    private static final EntityType<Player> PLAYER = vanilla("player", null, 0.6F, 1.8F);
    /** Not named by srmforge: a mob of the srmforge:spearable tag that is no fish. */
    private static final EntityType<PathfinderMob> SQUID = vanilla("squid", (t, l) -> new PathfinderMob(t, l) {}, 0.8F, 0.8F);

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static AbstractFish fish(EntityType<AbstractFish> type, Level level) { return new AbstractFish(type, level) {}; }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> f, float w, float h) {
        EntityType<T> t = new EntityType<>(f, EntityDimensions.m_20395_(w, h));
        ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).register(new ResourceLocation(id), t);
        return t;
    }

    /** A new entity of this type in the level, or null when it can't be made. */
    @Nullable
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }

    public EntityDimensions m_20680_() { return dimensions; }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).inTag(tag, this);
    }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "EntityType" : id.toString();
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /** A builder; the mob category is taken, not kept. */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** How far clients track it (the network's part). */
        public Builder<T> m_20702_(int chunks) { return this; }

        /** How often it is sent to clients (the network's part). */
        public Builder<T> m_20717_(int ticks) { return this; }

        /**
         * The id is dropped and nothing is registered here; Minecraft's builder also keeps the
         * tracking range and update interval passed to it, which this stub throws away.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, dimensions); }
    }
}
