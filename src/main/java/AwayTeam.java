/**
 * Away side anchored at pitch (100, 270), blue on colour displays and black otherwise. Its keeper's
 * placement depends on Player.aiLevel. pickKickDirection returns 4 half the time; otherwise it
 * returns 3 when the ball's target lies left of x 100 and 5 when it does not.
 */
public final class AwayTeam extends Team {
  public AwayTeam() {
    super(ScreenLayout.xOffsets[6],
          ScreenLayout.yOffsets[12] - 25);
  }

  protected int[] createColors() {
    if (GameCanvas.colorDisplay) {
      return new int[]{ 0, 0, 255 };
    }
    return new int[]{ 0, 0, 0 };
  }
  
  public void placePlayers() {
    players[0].place(ScreenLayout.xOffsets[6],
                     ScreenLayout.yOffsets[1] + 5,
                     4, 10 - Player.aiLevel);
    players[1].reset(ScreenLayout.xOffsets[6],
                     ScreenLayout.yOffsets[7] - 15,
                     4);
    players[2].reset(ScreenLayout.xOffsets[4],
                     ScreenLayout.yOffsets[7] - 20,
                     4);
  }
  
  public int pickKickDirection() {
    if (Assets.nextRandom(2) == 0) {
      return game.ball.target.pos.x < ScreenLayout.xOffsets[6] ? 3 : 5;
    }
    return 4;
  }
}
