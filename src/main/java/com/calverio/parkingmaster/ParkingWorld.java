/*
 * Simulates a gravity-free parking game on one JBox2D world and applies its rules. restart reads
 * the selected car's stats from GameActivity.gameState, chooses the level and its target list,
 * then calls loadLevel. loadLevel clears and re-places the blocks and pegs, creates the player
 * car, rebuilds the outer boundary and picks the first target. Each update builds forces by hand,
 * folds them into the player's velocity, hands that to the physics body, steps the world and
 * copies the body pose back into the car's frames. scoreCar grades a stop inside the target block
 * and raises parkCount, which updateTarget uses to choose the next target, while any physics
 * contact sets collided for isFinished to report.
 */
package com.calverio.parkingmaster;

import java.util.Random;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

import com.calverio.framework.math.MathUtil;
import com.calverio.framework.math.MotorState;
import com.calverio.framework.math.Size;
import com.calverio.parkingmaster.gameplay.BoundaryBuilder;
import com.calverio.parkingmaster.gameplay.HeadingHistory;
import com.calverio.parkingmaster.gameplay.ImpactEffect;
import com.calverio.parkingmaster.gameplay.StateHistory;

/**
 * Of the four ContactListener callbacks only beginContact acts. The other three are empty, so
 * impulses and manifolds are ignored and the end of a contact does not clear collided.
 */
public class ParkingWorld implements ContactListener {
    public static float DEG_TO_RAD = 0.017453292f;
    /**
     * Converts the physics body's angle, which is in radians, into the degrees that the car frames
     * and the MathUtil sine and cosine calls use.
     */
    public static float RAD_TO_DEG = 57.29578f;

    public final Random     random;
    /**
     * Created with zero gravity in the constructor. Both car models, every block and peg, and the
     * boundary builder receive this same instance, so one step advances them all.
     */
    public final World       world;
    /**
     * Scratch vector handed to setLinearVelocity each frame. It is overwritten before each use, so
     * its contents carry no meaning between calls.
     */
    public final Vec2        tempVec;
    /**
     * Driven by update. frames[0] holds the pose that alignment, scoring and replay read, while
     * body is the physics object that collides.
     */
    public final CarModel playerCar;
    /**
     * Its frames[0] is moved by hand in update when mode is 1 and aiEnabled. restart puts it on
     * the player's start pose with zero velocity.
     */
    public final CarModel ghostCar;
    /**
     * Fixed pool of 25 block slots, filled once in the constructor. loadLevel deactivates all of
     * them and the spawn methods reconfigure the ones a level uses, so slot indices must stay
     * below 25.
     */
    public final VehicleState[]    blocks;
    /**
     * Fixed pool of 20 peg slots. loadLevel destroys every peg body before placing the level's
     * pegs by index, so peg indices must stay below 20.
     */
    public final ControlState[] pegs;
    public final BoundaryBuilder     physicsHelper;
    /**
     * Set by each loadLevel case. isOutOfPlace tests frame corners against it, and
     * physicsHelper.rebuild gets its halfWidth and halfHeight.
     */
    public final Size   levelSize;
    /**
     * These scratch vectors are reused by update each frame. headingVec is the normalized
     * forwardVec, velocityDir the normalized velocity, offsetVec the correction toward the
     * heading, and pushVec is its copy that is added to velocity.
     */
    public final MotorState          headingVec;
    public final MotorState          forwardVec;
    public final MotorState          velocityDir;
    public final MotorState          pushVec;
    public final MotorState          offsetVec;
    /**
     * Receives the step length and the frames[0] angle on every update, and is reset by loadLevel.
     */
    public final HeadingHistory        trackRecorder;
    /**
     * Reset by restart and written only once elapsedTime passes 5 s and the parkCount gate in
     * update is met.
     */
    public final StateHistory        replayRecorder;
    /**
     * Started by scoreCar with tier 1, 2 or 3 at the car's position.
     */
    public final ImpactEffect      scorePopups;

    /**
     * Supplies the level seed and the parts list of target block slots. updateTarget indexes parts
     * by parkCount.
     */
    public final PartGenerator          levelSequence;
    /**
     * Copied into levelSequence by restart when aiEnabled. Its type becomes both levelIndex and
     * the seed, and its first four parts become the first four targets.
     */
    public final PartGenerator presetSequence;

    public boolean ready;
    /**
     * experience and gold are copied from GameActivity.gameState in restart.
     */
    public int     experience;
    public int     gold;
    public int     bestScore;

    /**
     * Kept in 0..39 by advanceLevel. restart can also take it from presetSequence.type.
     */
    int levelIndex;
    /**
     * Written only by isFinished. Values 1 to 3 name the first frame found out of place, and 4
     * means none is.
     */
    int failReason;
    /**
     * Result of isTargetAligned, refreshed each update and cleared by loadLevel.
     */
    boolean    targetInRange;

    /**
     * Sum of scoreCar tiers since restart, which sets it to 0.
     */
    int points;

    /**
     * Block slot of the current target, or -1 when there is none. isTargetAligned and scoreCar
     * both return early on -1.
     */
    int targetIndex;
    boolean wallsEnabled;
    boolean pegsEnabled;
    boolean carsEnabled;
    /**
     * acceleration, brakeForce and turnRate are derived in restart from the current car's stats
     * and stay fixed during a run.
     */
    float     acceleration;
    float     brakeForce;
    float     turnRate;
    /**
     * Seconds since restart, built from clamped steps, so a stalled frame adds at most 0.1 s.
     */
    float     elapsedTime;
    float     lastCarY;

    /**
     * Path length since restart, summed each update as speed times step.
     */
    float     distance;

    /**
     * Holds |velocity| after this frame's update. absSpeed is its value from the previous frame,
     * copied at the start of update.
     */
    float     speed;
    float     absSpeed;
    float     rotationRate;

    /**
     * Set by loadLevel to 1, 2 or 3 and read only by the replay gate in update.
     */
    int difficulty;

    float     scale;

    /**
     * Number of tier 3 parks since restart.
     */
    int     goodCount;

    /**
     * Advanced four times per spawnCarFull call. advanceLevel and restart reset it from
     * levelSequence.seed before loadLevel, so a level's layout variations repeat for the same
     * seed.
     */
    int seedCounter;
    float     maxAngularSpeed;
    /**
     * Switches on the second car: its motion in update, the catch-up acceleration, its replay
     * recording and the preset copy in restart.
     */
    boolean             aiEnabled;

    /**
     * Slot in GameActivity.gameState.cars, kept in 0..5 by selectNextCar and cycleCar.
     */
    public int       currentCarIndex;

    /**
     * Builds every pooled object once against the single world. loadLevel and restart later
     * reconfigure these same objects.
     */
    public ParkingWorld() {
        this.scale = 1.0f;
        this.maxAngularSpeed = 36.0f;
        this.aiEnabled = false;
        this.currentCarIndex = 0;
        this.random = new Random();
        // A zero gravity vector means all motion comes from the forces and velocities set in
        // update.
        this.world = new World(new Vec2(0.0f, 0.0f));
        // Registers this object for the world's contact callbacks, so beginContact runs from
        // inside world.step.
        this.world.setContactListener(this);
        this.tempVec = new Vec2(0.0f, 0.0f);
        this.playerCar = new CarModel(this.world);
        this.ghostCar = new CarModel(this.world);
        this.blocks = new VehicleState[25];
        this.pegs = new ControlState[20];
        this.physicsHelper = new BoundaryBuilder(this.world);
        this.levelSize = new Size();
        this.headingVec = new MotorState();
        this.forwardVec = new MotorState();
        this.velocityDir = new MotorState();
        this.pushVec = new MotorState();
        this.offsetVec = new MotorState();
        this.trackRecorder = new HeadingHistory();
        this.replayRecorder = new StateHistory();
        this.scorePopups = new ImpactEffect();
        // The loop bounds match the array lengths 25 and 20. Changing one without the other leaves
        // null slots, and loadLevel dereferences every slot.
        for (int i = 0; i < 25; ++i) {
            this.blocks[i] = new VehicleState(world);
        }
        for (int i = 0; i < 20; ++i) {
            this.pegs[i] = new ControlState(world);
        }
        this.levelSequence = new PartGenerator();
        this.presetSequence = new PartGenerator();
        wallsEnabled = true;
        pegsEnabled = true;
        carsEnabled = true;
    }

    /**
     * Main per-frame update.
     *
     * @param dt        time step in seconds (clamped to 0.1s max)
     * @param mode      game mode; in mode 1 the second car is moved as well
     * @param accelerating  true while accelerating
     * @param braking   true while brake is held
     * @param steerInput  steering input
     */
    public void update(final float dt, final int mode, boolean accelerating, boolean braking, final float steerInput) {
        // For example, a dt of 0.25 becomes 0.1, so one long frame moves the car no further than a
        // 0.1 s step would.
        float clampedDt = dt;
        if (clampedDt > 0.1f) {
            clampedDt = 0.1f;
        }
        this.elapsedTime += clampedDt;
        // For the first 5 s both inputs are forced on. Because the braking branch is checked
        // before the accelerating branch, the car only brakes, and the stop below zeroes its
        // velocity once it is under 0.3. The same 5 s mark also gates replay recording further
        // down.
        if (this.elapsedTime < 5.0f) {
            accelerating = (braking = true);
        }
        // Forces are rebuilt from zero every frame. Of the driving state, only velocity carries
        // over from the previous frame.
        this.playerCar.force.set(0.0f, 0.0f);
        // Forward unit vector for the frame angle in degrees. Angle 0 gives (0, -1), pointing
        // toward negative y, and angle 90 gives (1, 0).
        this.forwardVec.set(MathUtil.sinDeg(this.playerCar.frames[0].angle), -MathUtil.cosDeg(this.playerCar.frames[0].angle));

        this.velocityDir.setFrom(this.playerCar.velocity);
        this.velocityDir.normalize();
        this.headingVec.setFrom(this.forwardVec);
        this.headingVec.normalize();
        // absSpeed is last frame's speed. The driving-direction test, the low-speed push, the drag
        // and the heading correction all use the speed from before this frame's forces.
        this.absSpeed = this.speed;

        // Determine driving direction: 1 = forward, -1 = reverse
        int driveSign;
        if (this.absSpeed > 0.01f) {
            // This is the gap between the velocity direction and the car's heading, folded into
            // [-180, 180]. For example, velocity at 10° and heading at 350° gives -340, which
            // becomes 20, so driveSign is -1.
            float noseAngle = this.playerCar.velocity.angleDeg() - this.playerCar.frames[0].angle;
            if (noseAngle < -180.0f) {
                noseAngle += 360.0f;
            }
            if (noseAngle > 180.0f) {
                noseAngle -= 360.0f;
            }
            // A positive gap means the car moves against its nose and counts as reverse. The 0.01
            // threshold keeps the angle from being taken from a near-zero velocity.
            driveSign = ((noseAngle > 0.0f) ? -1 : 1);
        }
        else {
            // When the car is nearly stopped, the direction comes from stage instead: stage 1
            // gives -1, and stage 3 and every other stage give 1.
            driveSign = ((this.playerCar.stage == 3) ? 1 : ((this.playerCar.stage == 1) ? -1 : 1));
        }

        // At very low speed: push along the heading according to the gear
        if (this.absSpeed < 1.0f) {
            // Stage 3 adds 0.6 forward and stage 1 adds 0.6 backward. Any other stage adds
            // nothing, so the car only creeps in those two stages.
            if (this.playerCar.stage == 3) {
                this.playerCar.force.addScaled(this.headingVec, 0.6f);
            }
            else if (this.playerCar.stage == 1) {
                this.playerCar.force.addScaled(this.headingVec, -0.6f);
            }
        }

        // Braking opposes the velocity, otherwise accelerate along the heading
        if (braking) {
            // velocityDir is the normalized velocity, so the brake acts against the actual motion
            // rather than the heading. brakeForce is set in restart from the car's upgrades.
            this.playerCar.force.addScaled(this.velocityDir, -this.brakeForce);
        }
        else if (accelerating) {
            // Accelerating without braking pushes along the heading in stage 3 and against it in
            // stage 1. Other stages get no drive force.
            if (this.playerCar.stage == 3) {
                // In mode 1 with the second car active, a player who has parked fewer times than
                // the second car (a lower parkCount) gets 0.2 extra acceleration.
                if (mode == 1 && this.aiEnabled && this.playerCar.parkCount < this.ghostCar.parkCount) {
                    this.playerCar.force.addScaled(this.headingVec, this.acceleration + 0.2f);
                }
                else {
                    this.playerCar.force.addScaled(this.headingVec, this.acceleration);
                }
            }
            else if (this.playerCar.stage == 1) {
                this.playerCar.force.addScaled(this.headingVec, -this.acceleration);
            }
        }

        // The car model gets the brake input after the forced first 5 s have been applied to it.
        this.playerCar.braking = braking;

        // Drag against the current velocity
        if (this.absSpeed > 0.01f) {
            // When |velocity| equals absSpeed, the drag magnitude is 0.35 plus 0.09 times the
            // speed. For example, at speed 2 the factor is -0.265 and the force is 0.53.
            this.playerCar.force.addScaled(this.playerCar.velocity, -0.35f / this.absSpeed - 0.09f);
        }
        else {
            // Below 0.01 only the linear term remains, because dividing by a near-zero speed would
            // make the factor huge.
            this.playerCar.force.addScaled(this.playerCar.velocity, -0.09f);
        }

        // Velocity correction toward the heading
        this.offsetVec.set(driveSign * MathUtil.sinDeg(this.playerCar.frames[0].angle) * this.absSpeed - this.playerCar.velocity.x, -driveSign * MathUtil.cosDeg(this.playerCar.frames[0].angle) * this.absSpeed - this.playerCar.velocity.y);
        this.pushVec.setFrom(this.offsetVec);
        // The resulting velocity is the heading-aligned old speed plus force × dt. This is
        // the only place the accumulated forces change the speed.
        this.playerCar.velocity.addScaled(this.playerCar.force, clampedDt);
        this.playerCar.velocity.add(this.pushVec);

        // With brakeForce 4 and a 0.1 s step, the brake alone changes the velocity by 0.4, which
        // is more than 0.3. Zeroing the velocity here stops the car instead of letting that step
        // carry it past zero.
        if (braking && this.absSpeed < 0.3f) {
            this.playerCar.velocity.set(0.0f, 0.0f);
        }

        // speed now reflects this frame's result and becomes next frame's absSpeed.
        this.speed = this.playerCar.velocity.length();

        // This value is only steerInput scaled by 36. scoreCar's ±12 check therefore trips when
        // |steerInput| exceeds 1/3.
        this.playerCar.steerAngle = 36.0f * steerInput;

        // Accumulate wheel spin and distance traveled
        this.playerCar.wheelSpin += driveSign * this.speed * clampedDt * this.playerCar.maxSpeedRatio;
        this.distance += this.speed * clampedDt;

        // Turn the body and set its velocity
        float angularForce = MathUtil.cosDeg(this.turnRate * steerInput * ParkingWorld.RAD_TO_DEG);
        // The turn rate scales with speed, so a stopped car does not rotate, and driveSign
        // reverses the turn direction while backing up.
        this.playerCar.body.setAngularVelocity(driveSign * steerInput * this.turnRate * this.speed * angularForce);

        // Only the body's velocity is reduced by angularForce. playerCar.velocity keeps its full
        // value and is what next frame starts from.
        this.tempVec.set(this.playerCar.velocity.x * angularForce, angularForce * this.playerCar.velocity.y);
        this.playerCar.body.setLinearVelocity(this.tempVec);

        // Uses one velocity iteration and one position iteration, the two counts JBox2D's step
        // takes after the time step. Contacts found here call beginContact.
        this.world.step(clampedDt, 1, 1);

        // Sync body position back to the frames' world coordinates
        float carAngleDeg = this.playerCar.body.getAngle() * ParkingWorld.RAD_TO_DEG;
        // Brings the angle into 0..360. For example, -30 becomes 330, and 725 becomes 5 after two
        // subtractions.
        while (carAngleDeg < 0.0f) {
            carAngleDeg += 360.0f;
        }
        while (carAngleDeg > 360.0f) {
            carAngleDeg -= 360.0f;
        }
        // bodyX and bodyY keep the raw physics centre, separate from the frame positions set next.
        this.playerCar.bodyX = this.playerCar.body.getPosition().x;
        this.playerCar.bodyY = this.playerCar.body.getPosition().y;
        // frames[0] is placed halfLength ahead of the body position along the body's heading. The
        // later placement and scoring checks read this synced pose, so it must run after
        // world.step.
        this.playerCar.setFramePositions(this.playerCar.bodyX + MathUtil.sinDeg(carAngleDeg) * this.playerCar.halfLength, this.playerCar.bodyY - MathUtil.cosDeg(carAngleDeg) * this.playerCar.halfLength, carAngleDeg);

        // Second car keeps moving with its velocity, which slowly decays
        if (mode == 1 && this.aiEnabled) {
            // The second car is moved by hand from its own velocity, not by the physics world. Its
            // speed is read before the decay so that the wheelSpin change matches this frame's
            // motion.
            float ghostSpeed = this.ghostCar.velocity.length();
            // Position advances by velocity times step directly on frames[0]. No body call is made
            // for this car.
            this.ghostCar.frames[0].position.x += this.ghostCar.velocity.x * clampedDt;
            this.ghostCar.frames[0].position.y += this.ghostCar.velocity.y * clampedDt;
            // Stage 1 turns the wheels backward, and any other stage turns them forward.
            this.ghostCar.wheelSpin += ghostSpeed * clampedDt * this.ghostCar.maxSpeedRatio * ((this.ghostCar.stage == 1) ? -1.0f : 1.0f);
            // The decay is per call rather than per second, so after 100 calls the speed is about
            // 37 percent of its starting value.
            this.ghostCar.velocity.x *= 0.99f;
            this.ghostCar.velocity.y *= 0.99f;
        }

        // Recomputed every frame after the pose sync, so it reflects where the car is after this
        // step.
        this.targetInRange = this.isTargetAligned();
        this.trackRecorder.push(clampedDt, this.playerCar.frames[0].angle);

        // Record a replay frame at most every 0.035s
        if (this.elapsedTime > 5.0f && this.playerCar.parkCount > this.difficulty - 2) {
            // The interval is measured from the time stored in firstCar at index head.
            if (this.elapsedTime > this.replayRecorder.firstCar[this.replayRecorder.head].time + 0.035f) {
                // The second car is recorded alongside the player only while it is being moved.
                if (mode == 1 && this.aiEnabled) {
                    this.replayRecorder.record(this.elapsedTime, this.playerCar, this.ghostCar);
                }
                else {
                    this.replayRecorder.record(this.elapsedTime, this.playerCar);
                }
            }
        }
    }

    /**
     * Spawns a block that is both enabled and unlocked. Like the other variants, it consumes four
     * seed steps.
     */
    void spawnCar(final int slot, final float cx, final float cy, final float halfWidth, final float halfLength, final float angle) {
        this.spawnCarFull(slot, cx, cy, halfWidth, halfLength, angle, true, true);
    }

    /**
     * Same as spawnCar, but the enabled flag is given. Most of the slots given false in loadLevel
     * sit exactly on the player's start point, for example slot 3 at (3, 4) in level 9.
     */
    void spawnCarWithFlag(final int slot, final float cx, final float cy, final float halfWidth, final float halfLength, final float angle, final boolean enabled) {
        this.spawnCarFull(slot, cx, cy, halfWidth, halfLength, angle, enabled, true);
    }

    void spawnCarFull(final int slot, final float cx, final float cy, final float halfWidth, final float halfLength, final float angle, final boolean enabled,
                      final boolean unlocked) {
        // Each call draws type, dx, dy and da from consecutive seedCounter values. Starting from 0
        // with slot 0: type is 0 % 7 = 0, dx is 1 % 5 - 2 = -1, dy is 2 % 5 - 2 = 0, and da is 3 %
        // 9 - 4 + (3 + 0 + 0) % 2 * 180 = 179, leaving the counter at 4.
        final int type = this.seedCounter % 7;
        ++this.seedCounter;
        final int dx = this.seedCounter % 5 - 2;
        ++this.seedCounter;
        final int dy = this.seedCounter % 5 - 2;
        ++this.seedCounter;
        // For a non-negative counter, the first part lies in -4..4, and the parity of counter +
        // slot + dy adds either 0 or 180.
        final int da = this.seedCounter % 9 - 4 + (this.seedCounter + slot + dy) % 2 * 180;
        ++this.seedCounter;
        // Because each spawn consumes the counter in order, reordering or inserting spawn calls in
        // loadLevel changes the variations of every later block in that level.
        this.blocks[slot].configure(enabled, unlocked, slot, type, cx, cy, halfWidth, halfLength, angle, dx, dy, da);
    }

    /**
     * Steps through the six car slots in the given direction until one holds a model id in 0..11
     * whose catalog category matches. A negative category accepts any model.
     */
    public void selectNextCar(final int category, final int direction) {
        int index = this.currentCarIndex;
        for (int i = 0; i < 6; ++i) {
            // Adding 6 first keeps the remainder non-negative for direction down to -6. From slot
            // 0 with direction -1 this gives (0 + 6 - 1) % 6 = 5, and from slot 5 with direction 1
            // it gives 12 % 6 = 0.
            index += 6;
            index = (index + direction) % 6;
            if (GameActivity.gameState.cars[index].modelId >= 0 && GameActivity.gameState.cars[index].modelId < 12 && (category < 0 || CarCatalog.cars[GameActivity.gameState.cars[index].modelId].category == category)) {
                break;
            }
        }
        // With direction 1 or -1, six steps return to the start slot, so when no other slot
        // matches nothing is restored.
        if (index != this.currentCarIndex) {
            this.currentCarIndex = index;
            // Each stat passed is the slot's base value plus its allocated points. These are the
            // same sums restart uses for acceleration, braking and turning.
            this.playerCar.restoreCarState(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId,
                    GameActivity.gameState.cars[this.currentCarIndex].baseStats[0] + GameActivity.gameState.cars[this.currentCarIndex].allocated[0],
                    GameActivity.gameState.cars[this.currentCarIndex].baseStats[1] + GameActivity.gameState.cars[this.currentCarIndex].allocated[1],
                    GameActivity.gameState.cars[this.currentCarIndex].baseStats[2] + GameActivity.gameState.cars[this.currentCarIndex].allocated[2],
                    GameActivity.gameState.cars[this.currentCarIndex].getTier());
        }
    }

    @Override
    public void beginContact(final Contact contact) {
        // Every contact the world reports sets the flag, whatever bodies are involved. Only
        // restart clears it.
        this.playerCar.collided = true;
    }

    @Override
    public void postSolve(final Contact contact, final ContactImpulse impulse) {
    }

    @Override
    public void preSolve(final Contact contact, final Manifold oldManifold) {
    }

    /**
     * While no contact has happened, this always returns false and records why. It checks frames
     * 1, 2 and 3 in that order, and the first one out of place sets failReason to its index. If
     * none are out of place, failReason is 4.
     */
    public boolean isFinished() {
        // Once collided is true, the other checks are skipped and failReason keeps its previous
        // value.
        if (!this.playerCar.collided) {
            if (this.isOutOfPlace(1)) {
                this.failReason = 1;
                return false;
            }
            if (this.isOutOfPlace(2)) {
                this.failReason = 2;
                return false;
            }
            if (this.isOutOfPlace(3)) {
                this.failReason = 3;
                return false;
            }
            this.failReason = 4;
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Returns true when the given frame's rectangle sticks out of the level bounds or overlaps an
     * active peg or an active block with a present body. Returns false when none of these apply.
     */
    public boolean isOutOfPlace(final int frame) {
        // The four corners are the centre ± halfWidth and halfLength rotated by the frame angle,
        // and each is tested in turn.
        final float cos = MathUtil.cosDeg(this.playerCar.frames[frame].angle);
        final float sin = MathUtil.sinDeg(this.playerCar.frames[frame].angle);
        final float cx = this.playerCar.frames[frame].position.x;
        final float cy = this.playerCar.frames[frame].position.y;
        final float ldx = this.playerCar.frames[frame].halfWidth * cos;
        final float ldy = this.playerCar.frames[frame].halfLength * cos;
        final float wdx = this.playerCar.frames[frame].halfWidth * sin;
        final float wdy = this.playerCar.frames[frame].halfLength * sin;
        if (!MathUtil.isInside(cx + ldx - wdy, cy + wdx + ldy, this.levelSize)) {
            return true;
        }
        if (!MathUtil.isInside(cx - ldx + wdy, cy - wdx - ldy, this.levelSize)) {
            return true;
        }
        if (!MathUtil.isInside(cx + ldx + wdy, cy + wdx - ldy, this.levelSize)) {
            return true;
        }
        if (!MathUtil.isInside(cx - ldx - wdy, cy - wdx + ldy, this.levelSize)) {
            return true;
        }
        // Only pegs with active set are tested, and each peg supplies its own overlap test.
        for (final ControlState peg : this.pegs) {
            if (peg.active && peg.overlaps(this.playerCar.frames[frame])) {
                return true;
            }
        }
        // A block counts only when both the slot and its body are active. It is tested against the
        // body's box, not the appearance rectangle that scoring uses.
        for (final VehicleState block : this.blocks) {
            if (block.active && block.body.active && MathUtil.overlaps(this.playerCar.frames[frame], block.body.box)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves to another level and reloads it, but does not touch collided, points, speed or
     * elapsedTime, which restart resets.
     */
    public void advanceLevel(final int delta) {
        // Adding 40 keeps the index non-negative for delta down to -40. Level 0 with delta -1
        // gives 39, and level 39 with delta 1 gives 0.
        this.levelIndex = (this.levelIndex + 40 + delta) % 40;
        this.levelSequence.setType(this.levelIndex);
        // The seed is read after setType. seedCounter must be set before loadLevel because every
        // spawn call draws from it.
        this.seedCounter = this.levelSequence.seed;
        this.loadLevel();
    }

    @Override
    public void endContact(final Contact contact) {
    }

    /**
     * Runs the same corner test as scoreCar but skips the stage and speed guards and the grading.
     * This lets update flag the target every frame without changing parkCount.
     */
    public boolean isTargetAligned() {
        // targetIndex -1 means the current stage has no target slot.
        if (this.targetIndex < 0) {
            return false;
        }
        // The corner formula is the one in isOutOfPlace, applied to frames[0] and tested against
        // the target block's appearance rectangle instead of the level bounds.
        final float cos = MathUtil.cosDeg(this.playerCar.frames[0].angle);
        final float sin = MathUtil.sinDeg(this.playerCar.frames[0].angle);
        final float ldx = this.playerCar.frames[0].halfWidth * cos;
        final float ldy = this.playerCar.frames[0].halfLength * cos;
        final float wdx = this.playerCar.frames[0].halfWidth * sin;
        final float wdy = this.playerCar.frames[0].halfLength * sin;
        // The car is aligned only when all four corners of frames[0] lie inside the target block's
        // appearance rectangle.
        return MathUtil.isInside(this.playerCar.frames[0].position.x + ldx - wdy, this.playerCar.frames[0].position.y + wdx + ldy, this.blocks[this.targetIndex].appearance) &&
                MathUtil.isInside(this.playerCar.frames[0].position.x - ldx + wdy, this.playerCar.frames[0].position.y - wdx - ldy, this.blocks[this.targetIndex].appearance) &&
                MathUtil.isInside(this.playerCar.frames[0].position.x + ldx + wdy, this.playerCar.frames[0].position.y + wdx - ldy, this.blocks[this.targetIndex].appearance) &&
                MathUtil.isInside(this.playerCar.frames[0].position.x - ldx - wdy, this.playerCar.frames[0].position.y - wdx + ldy, this.blocks[this.targetIndex].appearance);
    }

    /**
     * Returns 0 unless a target exists, the stage is 0, speed is at most 1, and all four corners
     * of frames[0] are inside the target. Otherwise it returns 1, 2 or 3, adds that many points,
     * and shows a popup of the same tier.
     */
    public int scoreCar() {
        // The cheap checks run first: no target, a stage other than 0, or a speed above 1 each
        // return 0 before any corner math.
        if (this.targetIndex < 0) {
            return 0;
        }
        // restart sets stage 3, so a park can score only after the stage has been set to 0.
        if (this.playerCar.stage != 0) {
            return 0;
        }
        // speed is the value from the last update, so scoring reads the car's most recent step.
        if (this.speed > 1.0f) {
            return 0;
        }
        final float cos = MathUtil.cosDeg(this.playerCar.frames[0].angle);
        final float sin = MathUtil.sinDeg(this.playerCar.frames[0].angle);
        final float ldx = this.playerCar.frames[0].halfWidth * cos;
        final float ldy = this.playerCar.frames[0].halfLength * cos;
        final float wdx = this.playerCar.frames[0].halfWidth * sin;
        final float wdy = this.playerCar.frames[0].halfLength * sin;
        if (!MathUtil.isInside(this.playerCar.frames[0].position.x + ldx - wdy, this.playerCar.frames[0].position.y + wdx + ldy, this.blocks[this.targetIndex].appearance)) {
            return 0;
        }
        if (!MathUtil.isInside(this.playerCar.frames[0].position.x - ldx + wdy, this.playerCar.frames[0].position.y - wdx - ldy, this.blocks[this.targetIndex].appearance)) {
            return 0;
        }
        if (!MathUtil.isInside(this.playerCar.frames[0].position.x + ldx + wdy, this.playerCar.frames[0].position.y + wdx - ldy, this.blocks[this.targetIndex].appearance)) {
            return 0;
        }
        if (!MathUtil.isInside(this.playerCar.frames[0].position.x - ldx - wdy, this.playerCar.frames[0].position.y - wdx + ldy, this.blocks[this.targetIndex].appearance)) {
            return 0;
        }
        // parkCount advances for every successful park, before grading. updateTarget uses it as
        // the index of the next target.
        ++this.playerCar.parkCount;
        // dx and dy become the absolute offsets of the car centre from the target centre along
        // each axis, and they are added together below.
        float dx = this.playerCar.frames[0].position.x - this.blocks[this.targetIndex].appearance.position.x;
        float dy = this.playerCar.frames[0].position.y - this.blocks[this.targetIndex].appearance.position.y;
        float da = this.playerCar.frames[0].angle - this.blocks[this.targetIndex].appearance.angle;
        if (dx < 0.0f) {
            dx = -dx;
        }
        if (dy < 0.0f) {
            dy = -dy;
        }
        // The angle gap is folded into 0..90, so a car facing the opposite way scores like one
        // facing the same way. Gaps of 340 and 178 fold to 20 and 2.
        if (da > 180.0f) {
            da -= 360.0f;
        }
        if (da < -180.0f) {
            da += 360.0f;
        }
        if (da < 0.0f) {
            da = -da;
        }
        if (da > 90.0f) {
            da = 180.0f - da;
        }
        // The offset is divided by the spare length, target halfLength + 0.2 - car halfLength.
        // With a target halfLength of 3.0 and a car of 2.8 the spare is 0.4, so an offset sum of
        // 0.15 gives 0.375, above 0.25 but not above 0.5, which lands in tier 2.
        final float offsetRatio = (dy + dx) / (this.blocks[this.targetIndex].appearance.halfLength + 0.2f - this.playerCar.frames[0].halfLength);
        // The angle gap is weighted by the car's halfLength. For example, 2 degrees on a
        // halfLength of 2.8 gives 5.6, just under the tier 2 limit of 6.
        final float angleScore = da * this.playerCar.frames[0].halfLength;
        // Tier 1 is the loosest pass. A large angle score or an offset over half the spare length
        // still counts as a park, adds 1 point and has already raised parkCount.
        if (angleScore > 12.0f || offsetRatio > 0.5f) {
            this.scorePopups.start(1, this.playerCar.frames[0].position.x, this.playerCar.frames[0].position.y);
            ++this.points;
            return 1;
        }
        // Tier 2 means an angle score above 6, a position ratio above 0.25, or
        // |playerCar.steerAngle| above 12.
        if (angleScore > 6.0f || offsetRatio > 0.25f || this.playerCar.steerAngle > 12.0f || this.playerCar.steerAngle < -12.0f) {
            this.scorePopups.start(2, this.playerCar.frames[0].position.x, this.playerCar.frames[0].position.y);
            this.points += 2;
            return 2;
        }
        // Tier 3 needs an angle score of at most 6, an offset ratio of at most 0.25 and steering
        // within ±12. Only this tier raises goodCount.
        ++this.goodCount;
        this.points += 3;
        this.scorePopups.start(3, this.playerCar.frames[0].position.x, this.playerCar.frames[0].position.y);
        return 3;
    }

    /**
     * Unlike selectNextCar, the scan starts at the current slot, so a current slot that already
     * matches is kept. restoreCarState runs on every call, even when the slot is unchanged.
     */
    public void cycleCar(final int category) {
        int index = this.currentCarIndex;
        for (int i = 0; i < 6; ++i) {
            // index runs through current, current + 1 and so on, modulo 6, up to five slots ahead.
            index = (this.currentCarIndex + i) % 6;
            if (GameActivity.gameState.cars[index].modelId >= 0 && GameActivity.gameState.cars[index].modelId < 12 && (category < 0 || CarCatalog.cars[GameActivity.gameState.cars[index].modelId].category == category)) {
                break;
            }
        }
        this.currentCarIndex = index;
        this.playerCar.restoreCarState(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId,
                GameActivity.gameState.cars[this.currentCarIndex].baseStats[0] + GameActivity.gameState.cars[this.currentCarIndex].allocated[0],
                GameActivity.gameState.cars[this.currentCarIndex].baseStats[1] + GameActivity.gameState.cars[this.currentCarIndex].allocated[1],
                GameActivity.gameState.cars[this.currentCarIndex].baseStats[2] + GameActivity.gameState.cars[this.currentCarIndex].allocated[2],
                GameActivity.gameState.cars[this.currentCarIndex].getTier());
    }

    public void updateTarget() {
        // parts is indexed by the number of parks done so far. A negative entry means no target,
        // and then no block body is cleared.
        this.targetIndex = this.levelSequence.parts[this.playerCar.parkCount];
        if (this.targetIndex >= 0) {
            // Only the chosen target block's body gets sleep. The other blocks receive no call
            // here.
            this.blocks[this.targetIndex].body.sleep();
        }
    }

    public void loadLevel() {
        this.offsetVec.set(0.0f, 0.0f);
        // Per-level state is cleared before any object is placed, so the heading history and the
        // in-range flag start fresh for the new layout.
        this.trackRecorder.reset();
        this.targetInRange = false;
        // Every block is deactivated first, so slots the new level leaves unused do not carry over
        // from the previous one. The cases only spawn the slots they need.
        for (VehicleState block : this.blocks) {
            block.deactivate();
        }
        // Every peg body is destroyed, so only the pegs a case places again take part in the
        // level.
        for (ControlState peg : this.pegs) {
            peg.destroyBody();
        }
        // Each case sets levelSize, spawns blocks by slot, places pegs by index with that same
        // index as the first argument, creates the player car at its start point and sets
        // difficulty. difficulty is 1 for levels 0 to 13, 2 for 14 to 28 and 3 for 29 to 39.
        switch (this.levelIndex) {
            case 0:
                this.levelSize.set(8.0f, 12.0f);
                this.spawnCar(0, 0.0f, -6.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(1, -5.0f, -6.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(2, 5.0f, -6.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(3, -5.0f, 2.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(4, 5.0f, 2.0f, 1.4f, 2.8f, 0.0f);
                this.pegs[0].place(0, 3, -5.0f, -2.0f, 0.0f);
                this.pegs[1].place(1, 3, 5.0f, -2.0f, 0.0f);
                this.pegs[2].place(2, 9, 0.0f, -11.0f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 6.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 1:
                this.levelSize.set(10.0f, 10.0f);
                for (int i = 0; i < 5; ++i) {
                    // x = 2.59 × (i - 2) puts five blocks at -5.18, -2.59, 0, 2.59 and 5.18 along
                    // y = -6, each 2.59 apart.
                    this.spawnCar(i, 2.59f * (i - 2.0f), -6.0f, 1.4f, 2.8f, 0.0f);
                }
                this.pegs[0].place(0, 3, -8.0f, -6.0f, 0.0f);
                this.pegs[1].place(1, 3, 8.0f, -6.0f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 6.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 2:
                this.levelSize.set(10.0f, 10.0f);
                for (int i = 0; i < 3; ++i) {
                    // Slots i and i + 3 mirror each other at x = -7 and 7. y = (i - 2) × 2.59 - 2
                    // gives -7.18, -4.59 and -2.
                    this.spawnCar(i, -7.0f, (i - 2.0f) * 2.59f - 2.0f, 1.4f, 2.8f, 90.0f);
                    this.spawnCar(i + 3, 7.0f, (i - 2.0f) * 2.59f - 2.0f, 1.4f, 2.8f, 90.0f);
                }
                this.pegs[0].place(0, 4, -8.5f, 0.5f, 0.0f);
                this.pegs[1].place(1, 4, -5.5f, 0.5f, 0.0f);
                this.pegs[2].place(2, 4, 5.5f, 0.5f, 0.0f);
                this.pegs[3].place(3, 4, 8.5f, 0.5f, 0.0f);
                this.pegs[4].place(4, 9, 0.0f, -9.0f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 6.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 3:
                this.levelSize.set(7.0f, 10.0f);
                this.spawnCar(0, 0.0f, 6.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(1, -5.0f, 0.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(2, 5.0f, 0.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(3, -5.0f, 6.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(4, 5.0f, 6.0f, 1.4f, 2.8f, 0.0f);
                this.pegs[0].place(0, 0, -5.0f, -3.5f, 0.0f);
                this.pegs[1].place(1, 0, 5.0f, -3.5f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, -5.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 4:
                // Level 4 is level 1 flipped in y: the block row and the pegs move to y = 6, and
                // the player starts at y = -6 instead of 6.
                this.levelSize.set(10.0f, 10.0f);
                for (int i = 0; i < 5; ++i) {
                    this.spawnCar(i, 2.59f * (i - 2.0f), 6.0f, 1.4f, 2.8f, 0.0f);
                }
                this.pegs[0].place(0, 3, -8.0f, 6.0f, 0.0f);
                this.pegs[1].place(1, 3, 8.0f, 6.0f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, -6.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 5:
                this.levelSize.set(9.5f, 10.0f);
                for (int i = 0; i < 3; ++i) {
                    this.spawnCar(i, -5.5f, 7.0f + (i - 2.0f) * 2.59f, 1.4f, 2.8f, 90.0f);
                    this.spawnCar(i + 3, 5.5f, (i - 2.0f) * 2.59f + 7.0f, 1.4f, 2.8f, 90.0f);
                }
                this.pegs[0].place(0, 4, -7.0f, -0.5f, 0.0f);
                this.pegs[1].place(1, 4, -4.0f, -0.5f, 0.0f);
                this.pegs[2].place(2, 4, 4.0f, -0.5f, 0.0f);
                this.pegs[3].place(3, 4, 7.0f, -0.5f, 0.0f);
                this.pegs[4].place(4, 9, 0.0f, 9.0f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, -6.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 6:
                this.levelSize.set(6.5f, 6.5f);
                this.spawnCar(0, -4.5f, 3.1f, 1.4f, 2.8f, 0.0f);
                this.pegs[0].place(0, 5, 0.0f, 0.0f, 0.0f);
                // The player starts at (4.5, 3.1), the mirror of the single block at (-4.5, 3.1),
                // with one peg at the centre.
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 4.5f, 3.1f, 0.0f);
                this.difficulty = 1;
                break;
            case 7:
                this.levelSize.set(8.1f, 10.6f);
                for (int i = 0; i < 6; ++i) {
                    // Six blocks at x = -5.3 and four at x = 5.3 run up from y = -9.2 in steps of
                    // 2.59, and three more at y = 7.8 start at x = -1.3. Slots 0 to 12 are used.
                    this.spawnCar(i, -5.3f, i * 2.59f - 9.2f, 1.4f, 2.8f, 90.0f);
                }
                for (int i = 0; i < 4; ++i) {
                    this.spawnCar(i + 6, 5.3f, i * 2.59f - 9.2f, 1.4f, 2.8f, 90.0f);
                }
                for (int i = 0; i < 3; ++i) {
                    this.spawnCar(i + 10, i * 2.59f - 1.3f, 7.8f, 1.4f, 2.8f, 0.0f);
                }
                this.pegs[0].place(0, 9, -5.3f, 7.8f, 45.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 6.55f, 7.8f, 0.0f);
                this.difficulty = 1;
                break;
            case 8:
                this.levelSize.set(11.2f, 8.2f);
                this.spawnCar(0, -2.2f, 0.0f, 1.4f, 2.6f, 90.0f);
                this.pegs[0].place(0, 1, 6.0f, 5.2f, 0.0f);
                this.pegs[1].place(1, 1, 6.0f, -0.8f, 0.0f);
                this.pegs[2].place(2, 1, 2.2f, -3.0f, 90.0f);
                this.pegs[3].place(3, 1, -3.8f, -3.0f, 90.0f);
                this.pegs[4].place(4, 1, -6.0f, 0.8f, 0.0f);
                this.pegs[5].place(5, 1, -2.2f, 3.0f, 90.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 9.0f, 5.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 9:
                this.levelSize.set(6.6f, 9.0f);
                this.spawnCar(0, -3.0f, -4.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(1, 3.0f, -4.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(2, -3.0f, 4.0f, 1.4f, 2.8f, 0.0f);
                // Slot 3 is given enabled false and sits exactly where the player car is created,
                // at (3, 4).
                this.spawnCarWithFlag(3, 3.0f, 4.0f, 1.4f, 2.8f, 0.0f, false);
                this.pegs[0].place(0, 0, -3.0f, -1.0f, 0.0f);
                this.pegs[1].place(1, 0, 3.0f, -1.0f, 0.0f);
                this.pegs[2].place(2, 0, -3.0f, 1.0f, 0.0f);
                this.pegs[3].place(3, 0, 3.0f, 1.0f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 3.0f, 4.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 10:
                this.levelSize.set(11.6f, 7.4f);
                this.spawnCar(0, 9.4f, -3.0f, 1.3f, 2.8f, 0.0f);
                this.spawnCarWithFlag(1, -9.4f, 3.0f, 1.3f, 2.8f, 0.0f, false);
                this.pegs[0].place(0, 5, 4.7f, 0.0f, 0.0f);
                this.pegs[1].place(1, 5, -4.7f, 0.0f, 0.0f);
                this.pegs[2].place(2, 4, -10.2f, -4.0f, -60.0f);
                this.pegs[3].place(3, 4, -8.4f, -5.9f, -35.0f);
                this.pegs[4].place(4, 4, 0.8f, -5.6f, -140.0f);
                this.pegs[5].place(5, 4, 2.1f, -3.7f, -110.0f);
                this.pegs[6].place(6, 4, 10.2f, 4.0f, -60.0f);
                this.pegs[7].place(7, 4, 8.4f, 5.9f, -35.0f);
                this.pegs[8].place(8, 4, -0.8f, 5.6f, -140.0f);
                this.pegs[9].place(9, 4, -2.1f, 3.7f, -110.0f);
                this.pegs[10].place(10, 9, 4.7f, -4.7f, -150.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, -9.4f, 3.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 11:
                this.levelSize.set(6.6f, 9.82f);
                for (int i = 0; i < 3; ++i) {
                    // Blocks use halfLength 3.0 here, and y = 5.82 × (i - 1) gives -5.82, 0 and
                    // 5.82 on both sides.
                    this.spawnCar(i + 0, -4.2f, 5.82f * (i - 1), 1.4f, 3.0f, 0.0f);
                    this.spawnCar(i + 3, 4.2f, 5.82f * (i - 1), 1.4f, 3.0f, 0.0f);
                }
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 1;
                break;
            case 12:
                this.levelSize.set(3.35f, 13.4f);
                this.spawnCar(0, -1.0f, -10.4f, 1.4f, 2.8f, 0.0f);
                this.pegs[0].place(0, 8, -2.35f, 7.6f, 180.0f);
                this.pegs[1].place(1, 8, -2.35f, 5.6f, 90.0f);
                this.pegs[2].place(2, 8, 2.35f, 3.2f, 270.0f);
                this.pegs[3].place(3, 8, 2.35f, 1.2f, 0.0f);
                this.pegs[4].place(4, 8, -2.35f, -1.2f, 180.0f);
                this.pegs[5].place(5, 8, -2.35f, -3.2f, 90.0f);
                this.pegs[6].place(6, 8, 2.35f, -5.6f, 270.0f);
                this.pegs[7].place(7, 8, 2.35f, -7.6f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 1.0f, 10.4f, 0.0f);
                this.difficulty = 1;
                break;
            case 13:
                this.levelSize.set(8.4f, 8.0f);
                for (int i = 0; i < 2; ++i) {
                    this.spawnCar(i, i * 8 - 4, -5.0f, 1.4f, 2.8f, 90.0f);
                    // Peg indices i * 4 + 0..3 give 0 to 3 for i = 0 and 4 to 7 for i = 1. The
                    // pegs sit 3.1 to either side of each block's x of -4 or 4.
                    this.pegs[i * 4 + 0].place(i * 4 + 0, 2, i * 8 - 4 - 3.1f, -3.3f, 0.0f);
                    this.pegs[i * 4 + 1].place(i * 4 + 1, 2, i * 8 - 4 - 3.1f, -6.7f, 0.0f);
                    this.pegs[i * 4 + 2].place(i * 4 + 2, 2, 3.1f + (i * 8 - 4), -3.3f, 0.0f);
                    this.pegs[i * 4 + 3].place(i * 4 + 3, 2, 3.1f + (i * 8 - 4), -6.7f, 0.0f);
                }
                this.spawnCar(2, -6.0f, 5.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(3, 6.0f, 5.0f, 1.4f, 2.8f, 0.0f);
                this.pegs[8].place(8, 4, -4.0f, 3.5f, 90.0f);
                this.pegs[9].place(9, 4, -4.0f, 6.5f, 90.0f);
                this.pegs[10].place(10, 4, 4.0f, 3.5f, 90.0f);
                this.pegs[11].place(11, 4, 4.0f, 6.5f, 90.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 4.2f, 0.0f);
                this.difficulty = 1;
                break;
            case 14:
                this.levelSize.set(8.4f, 8.4f);
                // All four slots here are given enabled false, and none of them is at the player's
                // start (0, 0).
                this.spawnCarWithFlag(0, -5.0f, 0.0f, 1.4f, 2.8f, 0.0f, false);
                this.spawnCarWithFlag(1, 5.0f, 0.0f, 1.4f, 2.8f, 0.0f, false);
                this.spawnCarWithFlag(2, 0.0f, -5.0f, 1.4f, 2.8f, 90.0f, false);
                this.spawnCarWithFlag(3, 0.0f, 5.0f, 1.4f, 2.8f, 90.0f, false);
                this.pegs[0].place(0, 7, -7.6f, -7.6f, 180.0f);
                this.pegs[1].place(1, 7, -7.6f, 7.6f, 90.0f);
                this.pegs[2].place(2, 7, 7.6f, -7.6f, 270.0f);
                this.pegs[3].place(3, 7, 7.6f, 7.6f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 2;
                break;
            case 15:
                this.levelSize.set(8.7f, 8.7f);
                this.spawnCarWithFlag(0, 0.0f, 5.9f, 1.3f, 2.8f, 0.0f, false);
                this.spawnCar(1, -4.17f, 4.17f, 1.3f, 2.8f, 45.0f);
                this.spawnCar(2, -5.9f, 0.0f, 1.3f, 2.8f, 90.0f);
                this.spawnCar(3, -4.17f, -4.17f, 1.3f, 2.8f, 135.0f);
                this.spawnCar(4, 0.0f, -5.9f, 1.3f, 2.8f, 0.0f);
                this.spawnCar(5, 4.17f, -4.17f, 1.3f, 2.8f, 45.0f);
                this.spawnCar(6, 5.9f, 0.0f, 1.3f, 2.8f, 90.0f);
                this.spawnCar(7, 4.17f, 4.17f, 1.3f, 2.8f, 135.0f);
                this.pegs[0].place(0, 2, -7.2f, -7.2f, 0.0f);
                this.pegs[1].place(1, 2, -7.2f, 7.2f, 0.0f);
                this.pegs[2].place(2, 2, 7.2f, -7.2f, 0.0f);
                this.pegs[3].place(3, 2, 7.2f, 7.2f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 5.9f, 0.0f);
                this.difficulty = 2;
                break;
            case 16:
                this.levelSize.set(10.2f, 10.0f);
                for (int i = 0; i < 7; ++i) {
                    // Slots 0 to 6 form the top row and slots 7 to 13 the bottom row. Only slot 3,
                    // at (0, 6) where the player starts, is given enabled false.
                    this.spawnCarWithFlag(i, 2.59f * (i - 3.0f), 6.0f, 1.4f, 2.8f, 0.0f, i != 3);
                    this.spawnCar(i + 7, (i - 3.0f) * 2.59f, -6.0f, 1.4f, 2.8f, 0.0f);
                }
                this.pegs[0].place(0, 9, -9.2f, 0.0f, 90.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 6.0f, 0.0f);
                this.difficulty = 2;
                break;
            case 17:
                this.levelSize.set(8.2f, 8.2f);
                this.spawnCar(0, -1.3f, -2.6f, 1.3f, 2.6f, 0.0f);
                this.spawnCar(1, 2.6f, -1.3f, 1.3f, 2.6f, 90.0f);
                this.spawnCar(2, -2.6f, 1.3f, 1.3f, 2.6f, 90.0f);
                this.spawnCarWithFlag(3, 1.3f, 2.6f, 1.3f, 2.6f, 0.0f, false);
                this.pegs[0].place(0, 6, -6.1f, -6.1f, 315.0f);
                this.pegs[1].place(1, 6, -6.1f, 6.1f, 225.0f);
                this.pegs[2].place(2, 6, 6.1f, -6.1f, 45.0f);
                this.pegs[3].place(3, 6, 6.1f, 6.1f, 135.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 1.3f, 2.6f, 0.0f);
                this.difficulty = 2;
                break;
            case 18:
                this.levelSize.set(10.0f, 10.0f);
                for (int i = 0; i < 5; ++i) {
                    this.spawnCar(i, -6.0f, 3.4f * (i - 2.0f), 1.3f, 2.8f, 135.0f);
                    this.spawnCar(i + 5, 6.0f, (i - 2.0f) * 3.4f, 1.3f, 2.8f, 135.0f);
                }
                this.pegs[0].place(0, 0, -5.7f, -8.9f, 45.0f);
                this.pegs[1].place(1, 0, -3.9f, -7.1f, 45.0f);
                this.pegs[2].place(2, 0, -8.1f, 7.1f, 45.0f);
                this.pegs[3].place(3, 0, -6.3f, 8.9f, 45.0f);
                this.pegs[4].place(4, 0, 6.3f, -8.9f, 45.0f);
                this.pegs[5].place(5, 0, 8.1f, -7.1f, 45.0f);
                this.pegs[6].place(6, 0, 3.9f, 7.1f, 45.0f);
                this.pegs[7].place(7, 0, 5.7f, 8.9f, 45.0f);
                this.pegs[8].place(8, 9, 0.0f, -9.0f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 6.0f, 0.0f);
                this.difficulty = 2;
                break;
            case 19:
                this.levelSize.set(8.0f, 14.4f);
                this.spawnCar(0, -6.3f, 11.2f, 1.3f, 2.8f, 0.0f);
                this.spawnCarWithFlag(1, 6.3f, 11.2f, 1.3f, 2.8f, 0.0f, false);
                this.pegs[0].place(0, 1, -3.8f, 11.4f, 0.0f);
                this.pegs[1].place(1, 1, 3.8f, 11.4f, 0.0f);
                this.pegs[2].place(2, 1, 0.0f, 9.2f, 90.0f);
                this.pegs[3].place(3, 1, -3.0f, 1.6f, 0.0f);
                this.pegs[4].place(4, 1, 3.0f, 0.0f, 0.0f);
                this.pegs[5].place(5, 1, -3.0f, -4.4f, 0.0f);
                this.pegs[6].place(6, 1, 3.0f, -6.0f, 0.0f);
                this.pegs[7].place(7, 1, 0.8f, 3.8f, 90.0f);
                this.pegs[8].place(8, 1, -0.8f, -8.2f, 90.0f);
                this.pegs[9].place(9, 3, 0.0f, 12.2f, 0.0f);
                this.pegs[10].place(10, 9, 0.0f, -2.2f, 90.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 6.3f, 11.2f, 0.0f);
                this.difficulty = 2;
                break;
            case 20:
                this.levelSize.set(9.0f, 9.0f);
                this.spawnCar(0, 0.0f, -7.7f, 1.3f, 2.7f, 90.0f);
                this.spawnCar(1, 5.444f, -5.444f, 1.3f, 2.7f, 135.0f);
                this.spawnCarWithFlag(2, 7.7f, 0.0f, 1.3f, 2.7f, 0.0f, false);
                this.spawnCar(3, 5.444f, 5.444f, 1.3f, 2.7f, 45.0f);
                this.spawnCar(4, 0.0f, 7.7f, 1.3f, 2.7f, 90.0f);
                this.spawnCar(5, -5.444f, 5.444f, 1.3f, 2.7f, 135.0f);
                this.spawnCar(6, -7.7f, 0.0f, 1.3f, 2.7f, 0.0f);
                this.spawnCar(7, -5.444f, -5.444f, 1.3f, 2.7f, 45.0f);
                this.pegs[0].place(0, 5, 0.0f, 0.0f, 0.0f);
                this.pegs[1].place(1, 9, -6.6f, -6.6f, 135.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 7.7f, 0.0f, 0.0f);
                this.difficulty = 2;
                break;
            case 21:
                // Uses the same three-by-two block layout as level 11 in a smaller area, with
                // halfWidth 1.3 and a spacing of 5.432.
                this.levelSize.set(4.91f, 8.24f);
                for (int i = 0; i < 3; ++i) {
                    this.spawnCar(i + 0, -3.6f, 5.432f * (i - 1), 1.3f, 2.8f, 0.0f);
                    this.spawnCar(i + 3, 3.6f, 5.432f * (i - 1), 1.3f, 2.8f, 0.0f);
                }
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 2;
                break;
            case 22:
                this.levelSize.set(9.8f, 8.8f);
                this.spawnCarWithFlag(0, -6.6f, -7.0f, 1.3f, 2.8f, 90.0f, false);
                this.spawnCarWithFlag(1, 6.6f, -7.0f, 1.3f, 2.8f, 90.0f, false);
                this.spawnCarWithFlag(2, 0.0f, 5.0f, 1.3f, 2.8f, 0.0f, false);
                for (int i = 0; i < 4; ++i) {
                    this.spawnCar(i + 3, -6.6f, 1.4f + (i - 1) * 2.405f, 1.3f, 2.8f, 90.0f);
                    this.spawnCar(i + 7, 6.6f, 1.4f + (i - 1) * 2.405f, 1.3f, 2.8f, 90.0f);
                }
                this.pegs[0].place(0, 1, -6.8f, -4.4f, 90.0f);
                this.pegs[1].place(1, 1, 6.8f, -4.4f, 90.0f);
                this.pegs[2].place(2, 1, -3.0f, -2.2f, 0.0f);
                this.pegs[3].place(3, 1, 3.0f, -2.2f, 0.0f);
                this.pegs[4].place(4, 1, -3.0f, 5.8f, 0.0f);
                this.pegs[5].place(5, 1, 3.0f, 5.8f, 0.0f);
                this.pegs[6].place(6, 2, -3.0f, 1.8f, 0.0f);
                this.pegs[7].place(7, 2, 3.0f, 1.8f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 5.0f, 0.0f);
                this.difficulty = 2;
                break;
            case 23:
                this.levelSize.set(9.0f, 8.1f);
                this.spawnCar(0, -6.5f, -5.2f, 1.3f, 2.8f, 0.0f);
                this.spawnCarWithFlag(1, 6.5f, 5.2f, 1.3f, 2.8f, 0.0f, false);
                this.pegs[0].place(0, 1, 3.1f, -0.9f, 0.0f);
                this.pegs[1].place(1, 1, 3.1f, 5.1f, 0.0f);
                this.pegs[2].place(2, 1, -3.1f, -5.1f, 0.0f);
                this.pegs[3].place(3, 1, -3.1f, 0.9f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 6.5f, 5.2f, 0.0f);
                this.difficulty = 2;
                break;
            case 24:
                this.levelSize.set(9.0f, 9.0f);
                this.spawnCar(0, -3.9f, -2.6f, 1.3f, 2.6f, 0.0f);
                this.spawnCar(1, -1.3f, -2.6f, 1.3f, 2.6f, 0.0f);
                this.spawnCar(2, 2.6f, -3.9f, 1.3f, 2.6f, 90.0f);
                this.spawnCar(3, 2.6f, -1.3f, 1.3f, 2.6f, 90.0f);
                this.spawnCar(4, -2.6f, 1.3f, 1.3f, 2.6f, 90.0f);
                this.spawnCar(5, -2.6f, 3.9f, 1.3f, 2.6f, 90.0f);
                this.spawnCarWithFlag(6, 1.3f, 2.6f, 1.3f, 2.6f, 0.0f, false);
                this.spawnCar(7, 3.9f, 2.6f, 1.3f, 2.6f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 1.3f, 2.6f, 0.0f);
                this.difficulty = 2;
                break;
            case 25:
                this.levelSize.set(10.6f, 6.4f);
                this.spawnCar(0, -8.7f, -3.0f, 1.3f, 2.8f, 0.0f);
                this.spawnCarWithFlag(1, 8.7f, 3.0f, 1.3f, 2.8f, 0.0f, false);
                this.pegs[0].place(0, 5, -4.5f, 0.0f, 0.0f);
                this.pegs[1].place(1, 5, 4.5f, 0.0f, 0.0f);
                this.pegs[2].place(2, 0, 9.6f, -3.4f, 60.0f);
                this.pegs[3].place(3, 0, 7.8f, -5.3f, 35.0f);
                this.pegs[4].place(4, 0, -0.3f, -5.0f, 140.0f);
                this.pegs[5].place(5, 0, -1.6f, -3.2f, 110.0f);
                this.pegs[6].place(6, 0, -9.6f, 3.4f, 60.0f);
                this.pegs[7].place(7, 0, -7.8f, 5.3f, 35.0f);
                this.pegs[8].place(8, 0, 0.3f, 5.0f, 140.0f);
                this.pegs[9].place(9, 0, 1.6f, 3.2f, 110.0f);
                this.pegs[10].place(10, 9, -4.0f, -4.3f, 150.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 8.7f, 3.0f, 0.0f);
                this.difficulty = 2;
                break;
            case 26:
                this.levelSize.set(10.0f, 10.0f);
                for (int i = 0; i < 5; ++i) {
                    this.spawnCar(i + 0, 2.405f * (i - 2), -3.6f, 1.3f, 2.8f, 0.0f);
                    this.spawnCar(i + 5, 2.405f * (i - 2), 3.6f, 1.3f, 2.8f, 0.0f);
                }
                this.pegs[0].place(0, 1, -3.11f, 0.0f, 90.0f);
                this.pegs[1].place(1, 1, 3.11f, 0.0f, 90.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 8.0f, 0.0f, 0.0f);
                this.difficulty = 2;
                break;
            case 27:
                this.levelSize.set(7.875f, 9.8f);
                for (int i = 0; i < 6; ++i) {
                    this.spawnCar(i + 0, 2.59f * (i - 2.5f), -7.0f, 1.4f, 2.8f, 0.0f);
                    this.spawnCar(i + 6, 2.59f * (i - 2.5f), 7.0f, 1.4f, 2.8f, 0.0f);
                }
                this.pegs[0].place(0, 1, -4.875f, 0.0f, 90.0f);
                this.pegs[1].place(1, 1, 4.875f, 0.0f, 90.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 2;
                break;
            case 28:
                this.levelSize.set(2.5f, 13.0f);
                this.spawnCar(0, 0.0f, -10.2f, 1.3f, 2.8f, 0.0f);
                this.spawnCarWithFlag(1, 0.0f, 10.2f, 1.3f, 2.8f, 0.0f, false);
                this.pegs[0].place(0, 7, -1.85f, 6.0f, 315.0f);
                this.pegs[1].place(1, 7, 1.85f, 2.0f, 135.0f);
                this.pegs[2].place(2, 7, -1.85f, -2.0f, 315.0f);
                this.pegs[3].place(3, 7, 1.85f, -6.0f, 135.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 10.2f, 0.0f);
                this.difficulty = 2;
                break;
            case 29:
                this.levelSize.set(10.0f, 11.0f);
                this.spawnCar(0, -3.0f, -8.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(1, 3.0f, -8.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(2, -6.0f, 0.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(3, 0.0f, 0.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(4, 6.0f, 0.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(5, -3.0f, 8.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(6, 3.0f, 8.0f, 1.4f, 2.8f, 0.0f);
                this.pegs[0].place(0, 8, 9.0f, -10.0f, 270.0f);
                this.pegs[1].place(1, 8, -9.0f, 10.0f, 90.0f);
                this.pegs[2].place(2, 9, -7.0f, -7.0f, 135.0f);
                // This is the only case that starts the player at a non-zero angle, 315 degrees.
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 7.0f, 7.0f, 315.0f);
                this.difficulty = 3;
                break;
            case 30:
                this.levelSize.set(8.6f, 8.6f);
                this.spawnCar(0, 0.0f, -5.9f, 1.3f, 2.8f, 90.0f);
                this.spawnCar(1, 5.68f, -5.68f, 1.3f, 2.8f, 45.0f);
                this.spawnCar(2, 5.9f, 0.0f, 1.3f, 2.8f, 0.0f);
                this.spawnCar(3, 5.68f, 5.68f, 1.3f, 2.8f, 135.0f);
                this.spawnCar(4, 0.0f, 5.9f, 1.3f, 2.8f, 90.0f);
                this.spawnCar(5, -5.68f, 5.68f, 1.3f, 2.8f, 45.0f);
                this.spawnCar(6, -5.9f, 0.0f, 1.3f, 2.8f, 0.0f);
                this.spawnCar(7, -5.68f, -5.68f, 1.3f, 2.8f, 135.0f);
                this.pegs[0].place(0, 9, 0.0f, 8.4f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 3;
                break;
            case 31:
                this.levelSize.set(9.6f, 9.6f);
                for (int i = 0; i < 3; ++i) {
                    this.spawnCar(i + 0, -6.8f, 2.59f * (i - 1), 1.4f, 2.8f, 90.0f);
                    this.spawnCar(i + 3, 6.8f, 2.59f * (i - 1), 1.4f, 2.8f, 90.0f);
                    this.spawnCar(i + 6, 2.59f * (i - 1), -6.8f, 1.4f, 2.8f, 0.0f);
                    this.spawnCar(i + 9, 2.59f * (i - 1), 6.8f, 1.4f, 2.8f, 0.0f);
                }
                this.pegs[0].place(0, 0, 4.3f, -8.0f, 90.0f);
                this.pegs[1].place(1, 0, 4.3f, -5.6f, 90.0f);
                this.pegs[2].place(2, 0, 5.6f, -4.3f, 0.0f);
                this.pegs[3].place(3, 0, 8.0f, -4.3f, 0.0f);
                this.pegs[4].place(4, 0, 4.3f, 8.0f, 90.0f);
                this.pegs[5].place(5, 0, 4.3f, 5.6f, 90.0f);
                this.pegs[6].place(6, 0, 5.6f, 4.3f, 0.0f);
                this.pegs[7].place(7, 0, 8.0f, 4.3f, 0.0f);
                this.pegs[8].place(8, 0, -4.3f, 8.0f, 90.0f);
                this.pegs[9].place(9, 0, -4.3f, 5.6f, 90.0f);
                this.pegs[10].place(10, 0, -5.6f, 4.3f, 0.0f);
                this.pegs[11].place(11, 0, -8.0f, 4.3f, 0.0f);
                this.pegs[12].place(12, 9, -6.8f, -6.8f, 135.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 3;
                break;
            case 32:
                this.levelSize.set(10.832f, 10.832f);
                for (int i = 0; i < 3; ++i) {
                    this.spawnCar(i + 0, 5.432f * (i - 1), -9.532f, 1.3f, 2.8f, 90.0f);
                    this.spawnCar(i + 3, 5.432f * (i - 1), 9.532f, 1.3f, 2.8f, 90.0f);
                    this.spawnCar(i + 6, -9.532f, 5.432f * (i - 1), 1.3f, 2.8f, 0.0f);
                    this.spawnCar(i + 9, 9.532f, 5.432f * (i - 1), 1.3f, 2.8f, 0.0f);
                }
                this.pegs[0].place(0, 7, -10.032f, -10.032f, 180.0f);
                this.pegs[1].place(1, 7, -10.032f, 10.032f, 90.0f);
                this.pegs[2].place(2, 7, 10.032f, -10.032f, 270.0f);
                this.pegs[3].place(3, 7, 10.032f, 10.032f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 3;
                break;
            case 33:
                this.levelSize.set(7.5f, 8.5f);
                for (int i = 0; i < 7; ++i) {
                    this.spawnCar(i + 0, -4.7f, 2.405f * (i - 3), 1.3f, 2.8f, 90.0f);
                    this.spawnCar(i + 7, 4.7f, 2.405f * (i - 3), 1.3f, 2.8f, 90.0f);
                }
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 3;
                break;
            case 34:
                this.levelSize.set(4.9f, 9.4f);
                this.spawnCar(0, 3.0f, -6.0f, 1.3f, 2.8f, 0.0f);
                this.spawnCar(1, -2.0f, 0.0f, 1.3f, 2.8f, 90.0f);
                this.spawnCarWithFlag(2, 3.0f, 6.0f, 1.3f, 2.8f, 0.0f, false);
                this.pegs[0].place(0, 1, 0.3f, -6.4f, 0.0f);
                this.pegs[1].place(1, 1, 0.3f, 6.4f, 0.0f);
                this.pegs[2].place(2, 1, -1.9f, -2.6f, 90.0f);
                this.pegs[3].place(3, 1, -1.9f, 2.6f, 90.0f);
                this.pegs[4].place(4, 9, -2.8f, -6.4f, 120.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 3.0f, 6.0f, 0.0f);
                this.difficulty = 3;
                break;
            case 35:
                this.levelSize.set(8.5f, 7.1f);
                for (int i = 0; i < 8; ++i) {
                    this.spawnCar(i + 0, 2.405f * (i - 3), -4.3f, 1.3f, 2.8f, 0.0f);
                }
                for (int i = 0; i < 3; ++i) {
                    // Slots 7, 8 and 9 sit at x = 2.405, 4.81 and 7.215. Only i = 1, slot 8, is
                    // given false, and it matches the player start (4.81, 4.3).
                    this.spawnCarWithFlag(i + 7, 2.405f * (i + 1), 4.3f, 1.3f, 2.8f, 0.0f, i != 1);
                }
                for (int i = 0; i < 2; ++i) {
                    this.spawnCar(i + 10, -5.7f, 3.3f + (i + 0) * 2.405f, 1.3f, 2.8f, 90.0f);
                }
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 4.81f, 4.3f, 0.0f);
                this.difficulty = 3;
                break;
            case 36:
                this.levelSize.set(9.2f, 11.3f);
                for (int i = 0; i < 5; ++i) {
                    this.spawnCar(i + 0, 2.405f * (i - 2), -2.716f, 1.3f, 2.8f, 0.0f);
                    this.spawnCar(i + 5, 2.405f * (i - 2), 2.716f, 1.3f, 2.8f, 0.0f);
                }
                for (int i = 0; i < 3; ++i) {
                    this.spawnCar(i + 10, 5.432f * (i - 1), -10.0f, 1.3f, 2.8f, 90.0f);
                    this.spawnCar(i + 13, 5.432f * (i - 1), 10.0f, 1.3f, 2.8f, 90.0f);
                }
                this.pegs[0].place(0, 6, -8.716f, -10.0f, 270.0f);
                this.pegs[1].place(1, 6, 8.716f, -10.0f, 90.0f);
                this.pegs[2].place(2, 6, -8.716f, 10.0f, 270.0f);
                this.pegs[3].place(3, 6, 8.716f, 10.0f, 90.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 7.7f, 0.0f, 0.0f);
                this.difficulty = 3;
                break;
            case 37:
                this.levelSize.set(7.3125f, 9.2f);
                for (int i = 0; i < 4; ++i) {
                    this.spawnCar(i + 0, -4.5125f, 0.7f + i * 2.405f, 1.3f, 2.8f, 90.0f);
                    this.spawnCar(i + 4, 4.5125f, 0.7f + i * 2.405f, 1.3f, 2.8f, 90.0f);
                }
                for (int i = 0; i < 6; ++i) {
                    this.spawnCar(i + 8, 2.405f * (i - 2.5f), -6.4f, 1.3f, 2.8f, 0.0f);
                }
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 6.0f, 0.0f);
                this.difficulty = 3;
                break;
            case 38:
                this.levelSize.set(10.948f, 13.4f);
                for (int i = 0; i < 4; ++i) {
                    this.spawnCar(i + 0, 5.432f * (i - 1.5f), -12.05f, 1.3f, 2.8f, 90.0f);
                    this.spawnCar(i + 4, 5.432f * (i - 1.5f), 12.05f, 1.3f, 2.8f, 90.0f);
                    this.spawnCar(i + 8, -9.7f, 5.432f * (i - 1.5f), 1.3f, 2.8f, 0.0f);
                    this.spawnCar(i + 12, 9.7f, 5.432f * (i - 1.5f), 1.3f, 2.8f, 0.0f);
                }
                this.spawnCar(16, -4.6f, 0.0f, 1.3f, 2.8f, 0.0f);
                this.spawnCar(17, 4.6f, 0.0f, 1.3f, 2.8f, 0.0f);
                this.spawnCar(18, 0.0f, -5.8f, 1.3f, 2.8f, 90.0f);
                this.spawnCar(19, 0.0f, 5.8f, 1.3f, 2.8f, 90.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 3;
                break;
            case 39:
                this.levelSize.set(8.52f, 11.8f);
                for (int i = 0; i < 7; ++i) {
                    this.spawnCar(i + 0, 2.405f * (i - 3), -9.0f, 1.3f, 2.8f, 0.0f);
                    // The middle row's centre slot 10 is given enabled false at (0, 0), where the
                    // player starts. This level uses 21 of the 25 slots.
                    this.spawnCarWithFlag(i + 7, 2.405f * (i - 3), 0.0f, 1.3f, 2.8f, 0.0f, i != 3);
                    this.spawnCar(i + 14, 2.405f * (i - 3), 9.0f, 1.3f, 2.8f, 0.0f);
                }
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 3;
                break;
            default:
                // Reached only for a levelIndex outside 0..39, which advanceLevel cannot produce.
                // The level grows with the index, so 40 gives 43 by 43.
                this.levelSize.set(this.levelIndex + 3, this.levelIndex + 3);
                this.spawnCar(0, -4.0f, -4.0f, 1.4f, 2.8f, 0.0f);
                this.spawnCar(1, 4.0f, 4.0f, 1.4f, 2.8f, 0.0f);
                this.playerCar.createCar(GameActivity.gameState.cars[this.currentCarIndex].modelId, GameActivity.gameState.cars[this.currentCarIndex].colorId, 0.0f, 0.0f, 0.0f);
                this.difficulty = 1;
                break;
        }
        // Runs after the switch so that the boundary matches whichever levelSize the case set.
        this.physicsHelper.rebuild(this.levelSize.halfWidth, this.levelSize.halfHeight);
        // targetIndex is reset and the park count zeroed before updateTarget, so the first target
        // is parts[0].
        this.targetIndex = -1;
        this.playerCar.parkCount = 0;
        this.updateTarget();
    }

    /**
     * Resets run state, derives handling from the current car's stats, picks the level and loads
     * it, then places the second car on the player's start pose. The order matters: seedCounter
     * and levelSequence must be set before loadLevel, and the second car's copy must follow it.
     */
    public void restart() {
        this.playerCar.collided = false;
        this.replayRecorder.reset();
        this.goodCount = 0;
        this.points = 0;
        this.speed = 0.0f;
        this.absSpeed = 0.0f;
        // Stage 3 makes driveSign 1 at rest and lets accelerating push the car forward.
        this.playerCar.stage = 3;
        this.distance = 0.0f;
        // Zeroing elapsedTime restarts the forced braking of the first 5 s and holds replay
        // recording until it passes 5 again.
        this.elapsedTime = 0.0f;
        this.playerCar.force.set(0.0f, 0.0f);
        this.playerCar.velocity.set(0.0f, 0.0f);
        this.experience = GameActivity.gameState.cars[this.currentCarIndex].experience;
        this.gold = GameActivity.gameState.getGold();
        int carModelIndex = GameActivity.gameState.cars[this.currentCarIndex].modelId;
        // Only the turnRate catalog lookup below uses the clamped index. A model id outside 0..11
        // falls back to catalog entry 0.
        if (carModelIndex < 0 || carModelIndex >= 12) {
            carModelIndex = 0;
        }
        // For example, stat sums of 25, 10 and 20 give acceleration 0.65 + 0.2 = 0.85, brakeForce
        // 4 + 3 = 7 and a turnRate 1.1 times the catalog value.
        this.acceleration = 0.65f + (GameActivity.gameState.cars[this.currentCarIndex].baseStats[0] + GameActivity.gameState.cars[this.currentCarIndex].allocated[0]) * 0.008f;
        this.brakeForce = 4.0f + (GameActivity.gameState.cars[this.currentCarIndex].baseStats[1] + GameActivity.gameState.cars[this.currentCarIndex].allocated[1]) * 0.3f;
        this.turnRate = CarCatalog.cars[carModelIndex].turnRate * (1.0f + (GameActivity.gameState.cars[this.currentCarIndex].baseStats[2] + GameActivity.gameState.cars[this.currentCarIndex].allocated[2]) * 0.005f);
        if (this.aiEnabled) {
            // setType is not called on this path. Instead, the seed is set straight from
            // presetSequence.type before seedCounter reads it.
            this.levelIndex = this.presetSequence.type;
            this.levelSequence.seed = this.presetSequence.type;
            for (int i = 0; i < 4; ++i) {
                this.levelSequence.parts[i] = this.presetSequence.parts[i];
            }
        }
        else {
            // Otherwise the sequence is rebuilt from the current levelIndex.
            this.levelSequence.setType(this.levelIndex);
        }
        this.seedCounter = this.levelSequence.seed;
        this.loadLevel();
        // Runs after loadLevel, so it copies the pose createCar has just given the player rather
        // than the pose from the previous level.
        this.ghostCar.frames[0].position.x = this.playerCar.frames[0].position.x;
        this.ghostCar.frames[0].position.y = this.playerCar.frames[0].position.y;
        this.ghostCar.frames[0].angle = this.playerCar.frames[0].angle;
        this.ghostCar.velocity.x = 0.0f;
        this.ghostCar.velocity.y = 0.0f;
        // Resetting the second car's parkCount keeps the catch-up comparison in update fair from
        // the first frame.
        this.ghostCar.parkCount = 0;
    }
}
