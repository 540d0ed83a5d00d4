package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft (not the real API): walks the mob straight towards its goal. */
public class PathNavigation {
    private final Mob mob;
    @Nullable private Vec3 goal;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /** Starts walking to the point at the speed modifier. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.goal = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public void tick() {
        if (goal == null) return;
        Vec3 here = mob.m_20182_();
        Vec3 d = new Vec3(goal.f_82479_ - here.f_82479_, 0, goal.f_82481_ - here.f_82481_);
        double dist = d.m_82553_();
        if (dist < 0.5) {
            goal = null;
            return;
        }
        double step = Math.min(dist, 0.25 * speed);
        mob.m_6478_(MoverType.SELF, d.m_82541_().m_82490_(step));
    }
}
