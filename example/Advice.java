import com.symenex.uth.GameCalculator;

/**
 * Does the hosting page's part: xvfb-run -a java -cp target/classes example/Advice.java CARD...
 * with 2, 5 or 7 card numbers, the player's two cards first, then the board. Prints the advice, the
 * two lines' values and their outcome tables, the Raise (or Call) line first.
 */
public final class Advice
{
  public static void main(String[] Args)
  {
    int[] Card = new int[Args.length];
    for (int i = 0; i < Args.length; i++)
      Card[i] = Integer.parseInt(Args[i]);
    if ((Card.length != 2) && (Card.length != 5) && (Card.length != 7))
    {
      System.out.println("Usage: java -cp target/classes example/Advice.java CARD... (2, 5 or 7 cards from 0 to 51:"
          + " rank n % 13 with 12 the ace, suit n / 13; the player's two cards first, then the board)");
      System.exit(2);
    }
    GameCalculator Calculator = new GameCalculator();
    Calculator.init();
    System.out.println("IsInstalled " + Calculator.IsInstalled());
    if (Card.length == 2)
      System.out.println(Calculator.AnalyzeDecision(Card[0], Card[1]));
    else if (Card.length == 5)
      System.out.println(Calculator.AnalyzeDecision(Card[0], Card[1], Card[2], Card[3], Card[4]));
    else
      System.out.println(Calculator.AnalyzeDecision(Card[0], Card[1], Card[2], Card[3], Card[4], Card[5], Card[6]));
    System.out.println("RaiseValue " + Calculator.RaiseValue);
    System.out.println("CheckValue " + Calculator.CheckValue);
    for (String[] Line : Calculator.HTML)
      System.out.println("<table><tr><td>" + String.join("</td><td>", Line) + "</td></tr></table>");
  }
}
