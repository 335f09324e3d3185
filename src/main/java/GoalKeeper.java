/**
 * A keeper that moves only along x. Each update it takes the ball and kicks it when it is under 5
 * units away. It then steps range units toward the ball's x without passing it, moving right only
 * while left of column 8 and left only while right of column 3, and undoes the step if the spot is
 * occupied. screenPos.x keeps the pre-step x, so the feet swap on every second update that moved.
 */
public final class GoalKeeper extends Player {

    public int range;

    public GoalKeeper(Team team) {
        super(team);
    }

    // place goal keeper
    public void place(int x, int y, int facing, int range) {
        super.reset(x, y, facing);
        this.range = range;
    }

    // update goal keeper state
    public void update() {
        screenPos.x = pos.x;

        // check ball range
        if (pos.distanceTo(game.ball.position) < 5) {

            // take control
            game.ball.target = this;
            kick();
        }

        // follow ball
        if (pos.x < game.ball.position.x && pos.x < ScreenLayout.xOffsets[8]) {
            pos.x += range;
            if (pos.x > game.ball.position.x) {
                pos.x = game.ball.position.x;
            }
        }
        if (pos.x > game.ball.position.x && pos.x > ScreenLayout.xOffsets[3]) {
            pos.x -= range;
            if (pos.x < game.ball.position.x) {
                pos.x = game.ball.position.x;
            }
        }
        if (game.isOccupied(pos)) {
            pos.x = screenPos.x;
        }

        // animate goal keeper
        if (pos.x != screenPos.x) {
            if (++bounceCount > 1) {
                leftFootOffset = -(rightFootOffset = leftFootOffset);
                bounceCount = 0;
            }
        }
    }
}
