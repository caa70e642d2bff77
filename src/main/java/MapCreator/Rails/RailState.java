package MapCreator.Rails;

//represents a vector describing the location and rotation
public class RailState {

    public static final double HALFPI = Math.PI/2;
    public static final double PI = Math.PI;
    public static final double TWOPI = 2*Math.PI;

    public int x;
    public int y;

    public double rot;

    public RailState(){}
    public RailState(int x, int y, double rot){
        this.x = x;
        this.y = y;
        // Direct writes to rot skip this normalization.
        this.rot = normalizedAngle(rot);
    }

    public int getDistance(RailState other){
        // Truncates: (0,0) to (1,1) gives 1.
        return (int)Math.sqrt(Math.pow(this.x-other.x,2)+Math.pow(this.y-other.y,2));
    }


    public boolean isVertical(){
        // Headings π/2 and 3π/2 pass, since subtracting π/2 leaves 0 or π.
        if (Math.abs(normalizedAngle(rot-HALFPI)% PI)< 0.001){
            return true;
        }
        return false;
    }

    public RailState intersection(RailState other){

        RailState res = new RailState();

        res.rot = (rot + other.rot)/2;
        if (Math.abs(rot - other.rot) > PI){ //the headings lie on either side of zero
            res.rot = normalizedAngle(res.rot + PI);
        }


        // Near zero modulo π catches headings 0 and π.
        if (Math.abs(rot%PI)<0.001 && Math.abs(other.rot%PI)<0.001){ //if both are horizonal

            if (Math.abs(rot-PI)<0.001){ //one vector is inverted
                res.x = Math.max(x,other.x);
            }
            else {
                res.x = Math.min(x, other.x);
            }
            res.y = (int)Math.round((y+other.y)/2.0);
        }
        else if (this.isVertical() && other.isVertical()){ // if both are vertical

            res.x = (int)Math.round((x+other.x)/2.0);

            if (Math.abs(rot-HALFPI)<0.001){ //one vector is inverted
                res.y = Math.max(y,other.y);
            }
            else {
                res.y = Math.min(y, other.y);
            }
        }
        else if (this.isVertical()){ //if this is vertical
            res.x = x;
            res.y = other.y + (int)Math.round((x-other.x)*Math.tan(other.rot));
        }
        else if (other.isVertical()){ //if other is vertical
            res.x = other.x;
            res.y = y + (int)Math.round((other.x-x)*Math.tan(rot));
        }
        else{ //is neither of them are vertical
            double m1 = Math.tan(rot);
            double m2 = Math.tan(other.rot);
            // Equates both point-slope lines y = y0 + m(X - x0), rounding the crossing to whole
            // units.
            res.x = (int)Math.round((m1*x-m2*other.x-y+other.y)/(m1-m2));
            res.y = (int)Math.round((m2*y-m1*other.y+m1*m2*(other.x-x))/(m2-m1));
        }

        return res;
    }


    public RailState getNormal(){//right normal
        return new RailState(x,y,rot+HALFPI);
    }

    public RailState getMoved(int dist){
        // Offsets round separately; 20 units at π/4 moves by (14, 14).
        return new RailState(x+(int)Math.round(dist*Math.cos(rot)),y+(int)Math.round(dist*Math.sin(rot)),rot);
    }

    //returns true if the given vector is on the left side of this vector, false if it is on the right side
    public boolean sideOfLine(RailState other){

        // The cross product with a point 20 ahead sets the side; a point on the line gives false.
        RailState second = getMoved(20);
        //a linear equation, if negative points are on the right side, positive ones on the left

        if ((second.x-x)*(other.y-y)-(second.y-y)*(other.x-x)>0){
            return true;
        }
        return false;
    }

    /**
     * Adds whole turns until non-negative, then wraps, so results lie in [0, 2π); -π/2 becomes
     * 3π/2.
     */
    public static double normalizedAngle(double angle){
        while(angle<0){
            angle+=TWOPI;
        }
        return angle%TWOPI;
    }
}
