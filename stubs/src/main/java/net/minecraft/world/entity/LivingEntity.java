// Stand-in for Minecraft's LivingEntity: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

import com.mojang.datafixers.util.Pair;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.Vanilla;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A living entity: attributes (max health from its attribute), health, effects, equipment, damage through
 * Forge's attack/hurt/damage events, healing, and item use (eating) through Forge's use-item events.
 */
public abstract class LivingEntity extends Entity {
    public boolean f_20911_;                     // swinging
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND; // swingingArm
    public int f_20913_;                         // swingTime
    public int f_20916_;                         // hurtTime
    public int f_20919_;                         // deathTime
    public float f_20920_, f_20921_;             // oAttackAnim, attackAnim
    public float f_20883_, f_20884_, f_20885_, f_20886_; // yBodyRot, yBodyRotO, yHeadRot, yHeadRotO
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    private final AttributeMap attributes = new AttributeMap(Vanilla.livingDefaults());
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean fallFlying;
    @Nullable private LivingEntity lastHurtByMob;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    // ---- attributes and health ----
    public AttributeMap m_21204_() { return attributes; }
    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        return instance == null ? 0 : instance.m_22135_();
    }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Vanilla.MAX_HEALTH); }

    /** setHealth: kept between 0 and the max health. */
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    /** Host: the health as given (the client copy takes the server's value even if its max differs). */
    public void setHealthRaw(float health) { this.health = health; }

    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** heal: posts LivingHealEvent (cancel = no heal; the amount may change). */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (event.getAmount() > 0 && health > 0) m_21153_(health + event.getAmount());
    }

    public boolean m_21255_() { return fallFlying; }
    /** Host: elytra gliding on or off. */
    public void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }

    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; }

    /**
     * hurt: LivingAttackEvent (cancel = false, no damage); the causing living entity becomes the last hurt-by mob;
     * LivingHurtEvent (amount may change; cancel or amount <= 0 = no damage); LivingDamageEvent (same); health falls,
     * death at 0. Client-side copies and dead entities take no damage.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_9236_().f_46443_ || m_21224_()) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        f_20916_ = 10;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return true;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return true;
        m_21153_(health - damage.getAmount());
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** die: health is 0; the death animation time starts. */
    public void m_6667_(DamageSource source) {
        health = 0;
        stopUsing();
    }

    // ---- effects ----
    /** addEffect: a new effect is added; an existing one is merged with the new instance. */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
            return true;
        }
        return old.m_19558_(instance);
    }

    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    /** removeAllEffects */
    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    // ---- equipment ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slot(hand)); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slot(hand), stack); }

    private static EquipmentSlot slot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    // ---- item use ----
    public boolean m_6117_() { return !useItem.m_41619_(); }

    /**
     * startUsingItem: the item in that hand, for its use duration; LivingEntityUseItemEvent.Start may cancel it or
     * change the duration (<= 0 = not started).
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41720_().getUseDuration(stack));
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) return;
        useItem = stack;
        useHand = hand;
        useItemRemaining = event.getDuration();
    }

    /** stopUsingItem */
    public void m_5810_() { stopUsing(); }

    private void stopUsing() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** One tick of use: the Tick event (cancel = use ends), then, when the time is up, completion. */
    private void tickUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(useHand) != useItem) { stopUsing(); return; }
        LivingEntityUseItemEvent.Tick event = new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining);
        if (MinecraftForge.EVENT_BUS.post(event)) { stopUsing(); return; }
        useItemRemaining = event.getDuration() - 1;
        if (useItemRemaining <= 0 && !m_9236_().f_46443_) completeUsingItem();
    }

    /** completeUsingItem: the item's finishUsingItem (food: eaten), then LivingEntityUseItemEvent.Finish. */
    private void completeUsingItem() {
        ItemStack before = useItem.m_41777_();
        InteractionHand hand = useHand;
        ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
        LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, before, useItemRemaining, result);
        MinecraftForge.EVENT_BUS.post(finish);
        stopUsing();
        m_21008_(hand, finish.getResultStack());
    }

    /** eat: the food's effects, each by its chance; the stack shrinks by one. Player also fills its food data. */
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().getFoodProperties(stack, this);
        if (food != null) {
            for (Pair<MobEffectInstance, Float> effect : food.m_38749_()) {
                if (effect.getFirst() != null && m_217043_().m_188501_() < effect.getSecond()) {
                    m_7292_(new MobEffectInstance(effect.getFirst()));
                }
            }
        }
        stack.m_41774_(1);
        return stack;
    }

    // ---- tick ----
    /**
     * tick: LivingEvent.LivingTickEvent first (cancel = tick skipped); then the entity tick, effects counting down
     * (expired ones removed), hurt and death timers (the game's baseTick), then item use.
     */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        f_20920_ = f_20921_;
        List<MobEffect> expired = new ArrayList<>();
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            if (!instance.m_19552_(this, () -> {})) expired.add(instance.m_19544_());
        }
        expired.forEach(effects::remove);
        if (f_20916_ > 0) f_20916_--;
        if (m_21224_()) f_20919_++;
        tickUsingItem();
    }

    // ---- saving ----
    /** Saves health, attributes (with modifiers) and active effects. */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128365_("Attributes", attributes.m_22180_());
        ListTag list = new ListTag();
        for (MobEffectInstance effect : effects.values()) list.add(effect.m_19555_(new CompoundTag()));
        tag.m_128365_("ActiveEffects", list);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128423_("Attributes") instanceof ListTag list) attributes.m_22177_(list);
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        if (tag.m_128423_("ActiveEffects") instanceof ListTag list) {
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (effect != null) effects.put(effect.m_19544_(), effect);
            }
        }
    }
}
