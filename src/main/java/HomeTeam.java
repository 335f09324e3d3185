/**
 * Home side with its origin 30 below grid row 1 in column 6, drawn red on colour displays and
 * white otherwise. placePlayers calls place on player 0 with Player.aiLevel as its range and
 * resets two field players near the centre. pickKickDirection turns diagonally up toward column 6
 * when nextRandom(2) gives 0, and straight up otherwise.
 */
public final class HomeTeam extends Team {

    public HomeTeam() {
        super(
                ScreenLayout.xOffsets[6], ScreenLayout.yOffsets[1] + 30);
    }

    // player colors
    protected int[] createColors() {
        return GameCanvas.colorDisplay ? new int[] {0xff, 0x00, 0x00} : new int[] {0xff, 0xff, 0xff};
    }

    // position players at startup
    public void placePlayers() {
        players[0].place(ScreenLayout.xOffsets[6], ScreenLayout.yOffsets[12], 0, Player.aiLevel);
        players[1].reset(ScreenLayout.xOffsets[6], ScreenLayout.yOffsets[7] + 15, 0);
        players[2].reset(ScreenLayout.xOffsets[4], ScreenLayout.yOffsets[7] + 20, 0);
    }

    // pick kick direction
    public int pickKickDirection() {

        // random choice
        if (Assets.nextRandom(2) == 0) {

            // find direction toward goal
            return game.ball.target.pos.x < ScreenLayout.xOffsets[6] ? 1 : 7;
        }

        // straight ahead
        return 0;
    }
}
