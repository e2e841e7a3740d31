/*
 * Simulates the cape as a 9 by 17 grid of particles with a pinned top row. tick runs four substeps
 * per game tick, driven by smoothed forward, sideways, fall and turn speeds. Each substep applies
 * a position step, then repeated distance, row-frame, collision and ordering passes, and finally
 * derives velocity from the substep's displacement. Before calling sample, the caller must clear
 * and add colliders. sample blends the previous and current tick states, adds ripple and pitch
 * sway, pushes points out of the armor and recomputes normals. A mesh that has never ticked starts
 * at rest.
 */
package com.example.goetyastrology.client;

import java.util.Arrays;

final class TaisuiCapeMesh {
    /**
     * The 3 * COLS anchor test in solveDistance depends on these values.
     */
    static final int COLS = 9, ROWS = 17;
    static final float WIDTH = 1.28125F, LENGTH = 1.28125F, ANCHOR_Y = 0.046875F, ANCHOR_Z = 0.25F;
    /**
     * STEP is one substep in seconds: four substeps of 0.0125 make up the 0.05 seconds of a tick
     * at 20 per second.
     */
    private static final float CLEARANCE = 0.01875F, STEP = 0.0125F;
    /**
     * Rest gap between rows: 1.28125 / 16 ≈ 0.0801.
     */
    private static final float SEGMENT = LENGTH / (ROWS - 1);
    private static final float DAMPING = 0.96F, GRAVITY = 0.0F, RESTORING_FORCE = 30.0F;
    private static final float VERTICAL_STIFFNESS = 0.82F;
    private static final float HORIZONTAL_STIFFNESS = 0.90F, SHEAR_STIFFNESS = 0.24F;

    /**
     * Output rebuilt by sample; the layer reads both arrays directly.
     */
    final float[] positions = new float[COLS * ROWS * 3], normals = new float[positions.length];
    /**
     * Live cloth state as of the end of the latest substep.
     */
    private final float[] simulationPositions = new float[positions.length];
    /**
     * State at the start of the latest tick, so sample can interpolate across that whole tick.
     */
    private final float[] oldPositions = new float[positions.length];
    /**
     * State at the start of each substep, from which velocity is derived.
     */
    private final float[] stepStartPositions = new float[positions.length];
    private final float[] velocity = new float[positions.length];
    /**
     * Holds up to 16 colliders of five floats each: min X, min Y, max X, max Y and surface Z.
     */
    private final float[] colliders = new float[16 * 5];
    private int colliderCount, lastTick = Integer.MIN_VALUE;
    private boolean initialized;
    /**
     * Smoothed motion carried between ticks. The first three are in blocks per second; turning is
     * the yaw change per tick, in degrees.
     */
    private float forward, sideways, falling, turning;

    void tick(int age, double dx, double dy, double dz, float bodyYaw, float bodyTurn) {
        // A second call with the same age does nothing.
        if (age == lastTick) return;
        // Skipped ticks or teleport-sized moves restart the cloth from rest.
        if (lastTick == Integer.MIN_VALUE || age != lastTick + 1 || dx * dx + dy * dy + dz * dz > 9) {
            // The squared-move test means a jump of more than 3 blocks. The first call also lands
            // here because lastTick starts at Integer.MIN_VALUE. No substep runs on a restart
            // tick.
            reset(); lastTick = age; initializeRest(); return;
        }
        lastTick = age;
        double yaw = bodyYaw * Math.PI / 180.0;
        // Projects the world displacement onto the body's facing and multiplies by 20 to get
        // blocks per second; 0.2 blocks straight ahead per tick gives 4. Falling counts only
        // downward motion, capped at 12.
        float targetForward = clamp((float) ((-dx * Math.sin(yaw) + dz * Math.cos(yaw)) * 20.0), -6, 9);
        float targetSide = clamp((float) ((dx * Math.cos(yaw) + dz * Math.sin(yaw)) * 20.0), -6, 6);
        float targetFall = clamp((float) (-dy * 20.0), 0, 12), targetTurn = clamp(bodyTurn, -25, 25);
        // oldPositions keeps the state from before these four substeps for sample's interpolation.
        System.arraycopy(simulationPositions, 0, oldPositions, 0, simulationPositions.length);
        for (int step = 0; step < 4; step++) {
            float oldForward = forward, oldSide = sideways, oldFalling = falling, oldTurn = turning;
            // Each substep eases toward the targets. With factor 9 the fraction is 1 - exp(-9/80)
            // ≈ 0.106, so about 36% of the gap closes over one tick.
            forward = follow(forward, targetForward, 9); sideways = follow(sideways, targetSide, 9);
            falling = follow(falling, targetFall, 7); turning = follow(turning, targetTurn, 8);
            // Acceleration is the change in a smoothed value over one substep divided by STEP, so
            // the cloth reacts to starting and stopping, not only to steady speed.
            float forwardAcceleration = (forward - oldForward) / STEP, sideAcceleration = (sideways - oldSide) / STEP;
            float fallAcceleration = (falling - oldFalling) / STEP, turnAcceleration = (turning - oldTurn) / STEP;
            integrate(forwardAcceleration, sideAcceleration, fallAcceleration, turnAcceleration);
        }
    }

    private void integrate(float forwardAcceleration, float sideAcceleration, float fallAcceleration, float angularAcceleration) {
        // Saves the substep's starting state for the velocity update below.
        System.arraycopy(simulationPositions, 0, stepStartPositions, 0, simulationPositions.length);
        // Row 0 is skipped because pinAnchor holds it fixed.
        for (int row = 1; row < ROWS; row++) {
            float v = row / (float) (ROWS - 1);
            for (int col = 0; col < COLS; col++) {
                // Lower rows react more: mass runs from about 0.744 at row 1 to 1.10 at the
                // bottom, and the drive terms also scale by v.
                int i = index(row, col); float mass = 0.72F + v * 0.38F;
                float spread = col / (float) (COLS - 1) - 0.5F;
                // Sideways force pushes opposite to sideways acceleration and speed. Turn
                // acceleration swings the two edges opposite ways through spread, which runs from
                // -0.5 to 0.5. A spring of 30 × 0.40 = 12 pulls x back to the column's rest
                // position.
                float lateral = (-sideAcceleration * 0.004F - sideways * 0.26F
                        + angularAcceleration * spread * 0.0006F) * v
                        - (simulationPositions[i] - spread * WIDTH) * RESTORING_FORCE * 0.40F;
                float vertical = GRAVITY * v;
                // Forward and falling speed and acceleration push the cloth toward +z, and a
                // spring of 30 pulls it back to ANCHOR_Z. For the bottom row at forward 9, the
                // push of 2.1 × 9 = 18.9 balances the spring at 0.63 past ANCHOR_Z, before
                // constraints.
                float tangent = (forwardAcceleration * 0.012F + forward * 2.1F + fallAcceleration * 0.005F + falling * 0.85F) * v
                        - (simulationPositions[i + 2] - ANCHOR_Z) * RESTORING_FORCE;
                // Position step: velocity times STEP, plus force times STEP squared, weighted by
                // mass.
                float x = simulationPositions[i] + velocity[i] * STEP + lateral * STEP * STEP * mass;
                float y = simulationPositions[i + 1] + velocity[i + 1] * STEP + vertical * STEP * STEP * mass;
                float z = simulationPositions[i + 2] + velocity[i + 2] * STEP + tangent * STEP * STEP * mass;
                simulationPositions[i] = x; simulationPositions[i + 1] = y; simulationPositions[i + 2] = z;
            }
        }
        // Five passes let competing constraints settle. Later steps overwrite earlier ones, so the
        // order within a pass matters, with row ordering applied last.
        for (int pass = 0; pass < 5; pass++) {
            constrainVertical(); constrainHorizontal(); constrainDiagonal();
            preserveRowFrame(); collide(); enforceRowOrder();
        }
        for (int row = 1; row < ROWS; row++) for (int col = 0; col < COLS; col++) {
            int i = index(row, col);
            // Velocity is the net displacement over the substep, constraint corrections included,
            // divided by STEP and scaled by DAMPING.
            velocity[i] = (simulationPositions[i] - stepStartPositions[i]) / STEP * DAMPING;
            velocity[i + 1] = (simulationPositions[i + 1] - stepStartPositions[i + 1]) / STEP * DAMPING;
            velocity[i + 2] = (simulationPositions[i + 2] - stepStartPositions[i + 2]) / STEP * DAMPING;
        }
        // Runs last, so the top row ends each substep exactly at rest with zero velocity.
        pinAnchor();
    }

    private void constrainVertical() {
        // Includes the link from row 0 to row 1, so the first free row hangs from the anchor.
        for (int row = 0; row < ROWS - 1; row++) for (int col = 0; col < COLS; col++)
            solveDistance(index(row, col), index(row + 1, col), SEGMENT, VERTICAL_STIFFNESS);
    }

    private void constrainHorizontal() {
        float widthSegment = WIDTH / (COLS - 1);
        // Starts at row 1 since the anchor row is pinned; the rest width is 1.28125 / 8 ≈ 0.160.
        for (int row = 1; row < ROWS; row++) for (int col = 0; col < COLS - 1; col++)
            solveDistance(index(row, col), index(row, col + 1), widthSegment, HORIZONTAL_STIFFNESS);
    }

    private void constrainDiagonal() {
        // Rest diagonal of one cell is sqrt(0.160² + 0.0801²) ≈ 0.179; both diagonals of each cell
        // resist shear.
        float diagonal = (float) Math.sqrt(WIDTH * WIDTH / ((COLS - 1) * (COLS - 1)) + SEGMENT * SEGMENT);
        for (int row = 0; row < ROWS - 1; row++) for (int col = 0; col < COLS - 1; col++) {
            solveDistance(index(row, col), index(row + 1, col + 1), diagonal, SHEAR_STIFFNESS);
            solveDistance(index(row, col + 1), index(row + 1, col), diagonal, SHEAR_STIFFNESS);
        }
    }

    // Keeps each row straight and at full width, only letting it shift sideways and up/down as a whole.
    private void preserveRowFrame() {
        for (int row = 1; row < ROWS; row++) {
            int left = index(row, 0), right = index(row, COLS - 1);
            // centerX comes from the two end particles while centerY averages all nine. Z is
            // untouched, so only depth can vary along a row.
            float centerX = (simulationPositions[left] + simulationPositions[right]) * 0.5F;
            float centerY = 0;
            for (int col = 0; col < COLS; col++) centerY += simulationPositions[index(row, col) + 1];
            centerY /= COLS;
            for (int col = 0; col < COLS; col++) {
                int i = index(row, col);
                simulationPositions[i] = centerX + (col / (float) (COLS - 1) - 0.5F) * WIDTH;
                simulationPositions[i + 1] = centerY;
            }
        }
    }

    private void enforceRowOrder() {
        // Rows may squeeze to 18% of their rest gap but never cross.
        float minimumStep = 0.18F * SEGMENT;
        // Rows are processed top-down, so a push on one row carries to the rows below within the
        // same pass; minimumStep is 0.18 × 0.0801 ≈ 0.0144.
        for (int row = 1; row < ROWS; row++) for (int col = 0; col < COLS; col++) {
            int i = index(row, col), above = index(row - 1, col);
            simulationPositions[i + 1] = Math.max(simulationPositions[i + 1],
                    simulationPositions[above + 1] + minimumStep);
        }
    }

    /**
     * Moves both particles along the line between them to remove the stiffness fraction of (length
     * - rest). For example, length 0.1, rest 0.08 and stiffness 0.82 give a correction of 0.164,
     * so two free particles each move 8.2% of the offset toward each other.
     */
    private void solveDistance(int firstParticle, int secondParticle, float rest, float stiffness) {
        float dx = simulationPositions[secondParticle] - simulationPositions[firstParticle];
        float dy = simulationPositions[secondParticle + 1] - simulationPositions[firstParticle + 1];
        float dz = simulationPositions[secondParticle + 2] - simulationPositions[firstParticle + 2];
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Coincident particles are skipped: their direction is undefined and the division would
        // blow up.
        if (length < 0.00001F) return;
        float correction = (length - rest) / length * stiffness;
        // Particles of the first (anchor) row never move.
        boolean firstFixed = firstParticle < 3 * COLS;
        boolean secondFixed = secondParticle < 3 * COLS;
        // Two free particles share the correction equally. If one is fixed, the other takes all of
        // it. If both are fixed, nothing moves.
        float firstWeight = firstFixed ? 0 : secondFixed ? 1 : 0.5F;
        float secondWeight = secondFixed ? 0 : firstFixed ? 1 : 0.5F;
        float weightSum = firstWeight + secondWeight;
        if (weightSum == 0) return;
        firstWeight /= weightSum;
        secondWeight /= weightSum;
        simulationPositions[firstParticle] += dx * correction * firstWeight;
        simulationPositions[firstParticle + 1] += dy * correction * firstWeight;
        simulationPositions[firstParticle + 2] += dz * correction * firstWeight;
        simulationPositions[secondParticle] -= dx * correction * secondWeight;
        simulationPositions[secondParticle + 1] -= dy * correction * secondWeight;
        simulationPositions[secondParticle + 2] -= dz * correction * secondWeight;
    }

    private void collide() {
        // Only z changes; each free particle is pushed to at least the armor wall at its own x and
        // y.
        for (int row = 1; row < ROWS; row++) for (int col = 0; col < COLS; col++) {
            int i = index(row, col);
            simulationPositions[i + 2] = behindArmor(simulationPositions[i],
                    simulationPositions[i + 1], simulationPositions[i + 2]);
        }
    }

    private void pinAnchor() {
        // Puts the top row back on its rest line at ANCHOR_Y and ANCHOR_Z with zero velocity,
        // undoing drift from the constraint passes.
        for (int col = 0; col < COLS; col++) {
            int i = index(0, col); float u = col / (float) (COLS - 1);
            simulationPositions[i] = (u - 0.5F) * WIDTH;
            simulationPositions[i + 1] = ANCHOR_Y;
            simulationPositions[i + 2] = ANCHOR_Z;
            velocity[i] = velocity[i + 1] = velocity[i + 2] = 0;
        }
    }

    private void initializeRest() {
        // Lays the grid flat at depth ANCHOR_Z, with rows SEGMENT apart in y from ANCHOR_Y to
        // ANCHOR_Y + LENGTH. The copies into oldPositions and positions make interpolation and
        // rendering start from rest.
        for (int row = 0; row < ROWS; row++) {
            float v = row / (float) (ROWS - 1);
            float y = ANCHOR_Y + LENGTH * v;
            for (int col = 0; col < COLS; col++) {
                int i = index(row, col);
                simulationPositions[i] = (col / (float) (COLS - 1) - 0.5F) * WIDTH;
                simulationPositions[i + 1] = y;
                simulationPositions[i + 2] = ANCHOR_Z;
            }
        }
        Arrays.fill(stepStartPositions, 0);
        Arrays.fill(velocity, 0);
        System.arraycopy(simulationPositions, 0, oldPositions, 0, simulationPositions.length);
        System.arraycopy(simulationPositions, 0, positions, 0, simulationPositions.length);
        initialized = true;
    }

    private void reset() {
        // Zeroes all state and marks the mesh uninitialized; tick follows it with initializeRest.
        initialized = false;
        forward = sideways = falling = turning = 0;
        Arrays.fill(positions, 0); Arrays.fill(simulationPositions, 0);
        Arrays.fill(oldPositions, 0); Arrays.fill(stepStartPositions, 0);
        Arrays.fill(velocity, 0);
    }

    void clearColliders() { colliderCount = 0; }
    void addCollider(float x0, float y0, float x1, float y1, float surfaceZ) {
        // Once all 16 slots are used, further colliders are ignored; fitArmor adds exactly 16.
        if (colliderCount == colliders.length / 5) return;
        int i = colliderCount++ * 5;
        colliders[i] = x0; colliders[i + 1] = y0; colliders[i + 2] = x1;
        colliders[i + 3] = y1; colliders[i + 4] = surfaceZ;
    }

    void sample(float partialTick, double time, float bodyPitch, int seed) {
        // Requires colliders fitted to the current pose. The partial tick is clamped to 0..1 and
        // blends oldPositions with simulationPositions.
        if (!initialized) initializeRest();
        float partial = clamp(partialTick, 0, 1);
        for (int i = 0; i < positions.length; i++)
            positions[i] = lerp(oldPositions[i], simulationPositions[i], partial);
        float pitch = clamp(bodyPitch, -0.7F, 0.7F);
        for (int row = 0; row < ROWS; row++) {
            float v = row / (float) (ROWS - 1);
            float fabric = smoothstep(0, 0.5F, v);
            for (int col = 0; col < COLS; col++) {
                int i = index(row, col);
                float u = col / (float) (COLS - 1) - 0.5F;
                // The ripple is a sine that travels along v over time, with a per-player phase
                // from the low 8 bits of seed. Its 0.014 amplitude is scaled by fabric (0 at the
                // top, reaching 1 at mid-length) and by v, so the top row never moves and the
                // bottom moves up to 0.014.
                float ripple = (float) Math.sin(time * 2.0 + (seed & 255) * 0.37
                        - v * 4.1 + u * 2.0) * 0.014F * fabric * v;
                // Pitch, clamped to ±0.7, adds a depth offset of -0.04 per unit, fading in from v
                // = 0.25 to full at the bottom. The result is pushed behind the armor again
                // because these offsets bypass the simulation.
                positions[i + 2] = behindArmor(positions[i], positions[i + 1], positions[i + 2]
                        + ripple - pitch * 0.04F * smoothstep(0.25F, 1, v));
            }
        }
        updateNormals();
    }

    // Pushes a point back behind the nearest armor surface, with a soft falloff outside each collider.
    private float behindArmor(float x, float y, float z) {
        // Even with no colliders, the wall sits at ANCHOR_Z - 0.125.
        float wall = ANCHOR_Z - 0.125F;
        for (int collider = 0; collider < colliderCount; collider++) {
            int i = collider * 5;
            float dx = Math.max(0, Math.max(colliders[i] - x, x - colliders[i + 2]));
            float dy = Math.max(0, Math.max(colliders[i + 1] - y, y - colliders[i + 3]));
            // Inside a collider's x-y rectangle the distance is sqrt(0.0004) - 0.02 = 0, so the
            // wall sits CLEARANCE past the surface. Outside, the wall falls off at twice the
            // distance: a point 0.1 away gives ≈ 0.082, lowering the wall by about 0.164.
            float distance = (float) Math.sqrt(dx * dx + dy * dy + 0.0004F) - 0.02F;
            wall = Math.max(wall, colliders[i + 4] + CLEARANCE - distance * 2.0F);
        }
        // Only raises z; a point already past every wall is unchanged.
        return Math.max(z, wall);
    }

    private void updateNormals() {
        // Each normal is the cross product of the along-row and along-column differences.
        // Neighbours are clamped at the edges, so border points use one-sided differences. A flat
        // rest grid gives (0, 0, 1), which is also the fallback when the cross product vanishes.
        for (int row = 0; row < ROWS; row++) for (int col = 0; col < COLS; col++) {
            int l = index(row, Math.max(0, col - 1)), r = index(row, Math.min(COLS - 1, col + 1));
            int u = index(Math.max(0, row - 1), col), d = index(Math.min(ROWS - 1, row + 1), col);
            float ax = positions[r] - positions[l];
            float ay = positions[r + 1] - positions[l + 1];
            float az = positions[r + 2] - positions[l + 2];
            float bx = positions[d] - positions[u];
            float by = positions[d + 1] - positions[u + 1];
            float bz = positions[d + 2] - positions[u + 2];
            float nx = ay * bz - az * by, ny = az * bx - ax * bz, nz = ax * by - ay * bx;
            float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            int i = index(row, col);
            normals[i] = length > 0.0000001F ? nx / length : 0;
            normals[i + 1] = length > 0.0000001F ? ny / length : 0;
            normals[i + 2] = length > 0.0000001F ? nz / length : 1;
        }
    }

    /**
     * Offset of a particle's x; its y and z follow at +1 and +2.
     */
    private static int index(int row, int col) { return (row * COLS + col) * 3; }
    private static float follow(float current, float target, float factor) {
        // The exponent divides by 80 because 20 ticks of 4 substeps make 80 substeps per second.
        return lerp(current, target, 1 - (float) Math.exp(-factor / 80));
    }
    private static float lerp(float a, float b, float t) { return a + (b - a) * t; }
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
    private static float smoothstep(float min, float max, float value) {
        // Hermite ease 3t² - 2t³ with t clamped, so values outside min..max yield 0 or 1.
        float t = clamp((value - min) / (max - min), 0, 1);
        return t * t * (3 - 2 * t);
    }
}
