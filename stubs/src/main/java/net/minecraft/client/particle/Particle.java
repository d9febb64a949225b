// Stand-in for Minecraft: net.minecraft.client.particle.Particle, as far as the mod calls it.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double xo;
    protected double yo;
    protected double zo;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected int age;
    protected int lifetime = 20;
    protected float gravity;
    protected float friction = 0.98F;
    protected boolean hasPhysics = true;
    protected boolean onGround;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        if (this.age++ >= this.lifetime) {
            remove();
            return;
        }
        // gravity 1 pulls 0.04 blocks per tick per tick
        this.yd -= 0.04 * this.gravity;
        move(this.xd, this.yd, this.zd);
        this.xd *= this.friction;
        this.yd *= this.friction;
        this.zd *= this.friction;
        if (this.onGround) {
            this.xd *= 0.7F;
            this.zd *= 0.7F;
        }
    }

    public void move(double dx, double dy, double dz) {
        if (this.hasPhysics) {
            if (dy != 0.0 && blocked(this.x, this.y + dy, this.z)) {
                this.onGround = dy < 0.0;
                this.yd = 0.0;
                dy = 0.0;
            } else {
                this.onGround = false;
            }
            if (dx != 0.0 && blocked(this.x + dx, this.y + dy, this.z)) {
                this.xd = 0.0;
                dx = 0.0;
            }
            if (dz != 0.0 && blocked(this.x + dx, this.y + dy, this.z + dz)) {
                this.zd = 0.0;
                dz = 0.0;
            }
        }
        setPos(this.x + dx, this.y + dy, this.z + dz);
    }

    private boolean blocked(double x, double y, double z) {
        return !this.level.getBlockState(BlockPos.containing(x, y, z)).isAir();
    }

    public int getLightCoords(float partialTicks) {
        BlockPos pos = BlockPos.containing(this.x, this.y, this.z);
        return LightTexture.pack(0, this.level.canSeeSky(pos) ? 15 : 0);
    }

    public int getLifetime() {
        return this.lifetime;
    }

    public double getY() {
        return this.y;
    }

    public void remove() {
        this.removed = true;
    }

    public boolean isAlive() {
        return !this.removed;
    }
}
